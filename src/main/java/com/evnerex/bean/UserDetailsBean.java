/*
 * Holds a user's profile (identity details with document photos, a list of vehicles, a bank card,
 * a portrait image pair and several status flags) and exposes it through flat getters on the outer
 * class. Each outer getter walks down from content through the nested holder, checks every level
 * for null, and returns an empty string or empty list when a level is absent. The nested holders
 * store raw strings, and most of their getters pass them through StringUtil.safeString; the outer
 * getters add trim or safeTrimString on top. Static helpers map the four vehicle labels in carType
 * to code constants, and CarsContent turns a stored model code into display text using a
 * server-supplied table with local fallbacks.
 */
package com.evnerex.bean;

import android.text.TextUtils;

import com.evnerex.config.AppConfig;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outside com.evnerex.bean the profile can be read only through this class's public getters and
 * CarsContent, since content and the other nested holders can be named only inside the package.
 */
public class UserDetailsBean extends BaseBean {

    /**
     * Root of all nested data. While it is null, every outer getter returns its empty default and
     * toString prints null for it.
     */
    private UserDetailsContent content;

    UserDetailsContent getContent() {
        return content;
    }

    void setContent(UserDetailsContent content) {
        this.content = content;
    }

    /**
     * Trims the inner getter's result, which has already been passed through safeString, and then
     * wraps the trimmed text in safeString again; the stored field is left untouched.
     */
    public String getIntroducerPhone() {
        String introducerPhone = "";
        if (null != content) {
            introducerPhone = StringUtil.safeString(content.getIntroducerPhone().trim());
        }
        return introducerPhone;
    }

    /**
     * Same content-null pattern as getIntroducerPhone: the result is "" without content, otherwise
     * the inner value trimmed.
     */
    public String getIdNoModifyPhoto() {
        String idNoModifyPhoto = "";
        if (null != content) {
            idNoModifyPhoto = StringUtil.safeString(content.getIdNoModifyPhoto().trim());
        }
        return idNoModifyPhoto;
    }

    /**
     * Reads the vehicle modification photo string through the same trim-and-wrap path as the
     * identity modification photo above.
     */
    public String getCarModifyPhoto() {
        String carModifyPhoto = "";
        if (null != content) {
            carModifyPhoto = StringUtil.safeString(content.getCarModifyPhoto().trim());
        }
        return carModifyPhoto;
    }

    /**
     * Returns "" when content is missing; otherwise returns the stored flag with surrounding
     * spaces removed.
     */
    public String getRealAuthFlag() {
        String realAuthFlag = "";
        if (null != content) {
            realAuthFlag = StringUtil.safeString(content.getRealAuthFlag().trim());
        }
        return realAuthFlag;
    }

    /**
     * Unlike the trimmed flags, this passes the value to safeString without trimming, and the
     * inner getter returns the raw field, so surrounding spaces survive.
     */
    public String getOpenAccountFlag() {
        String openAccountFlag = "";
        if (null != content) {
            openAccountFlag = StringUtil.safeString(content.getOpenAccountFlag());
        }
        return openAccountFlag;
    }

    /**
     * Reads the field named openMybankFlag. The public getter name differs from the stored name,
     * so a search by field name will not find this accessor.
     */
    public String getOpenBankFlag() {
        String openMybankFlag = "";
        if (null != content) {
            openMybankFlag = StringUtil.safeString(content.getOpenMybankFlag());
        }
        return openMybankFlag;
    }

    /**
     * Returns the raw inner field wrapped in safeString with no trim, matching getOpenAccountFlag.
     */
    public String getOpenHKBFlag() {
        String openHKBFlag = "";
        if (null != content) {
            openHKBFlag = StringUtil.safeString(content.getOpenHKBFlag());
        }
        return openHKBFlag;
    }

    /**
     * Trimmed like getRealAuthFlag; the inner getter also wraps the field in safeString before the
     * trim.
     */
    public String getCarsAuthFlag() {
        String carsAuthFlag = "";
        if (null != content) {
            carsAuthFlag = StringUtil.safeString(content.getCarsAuthFlag().trim());
        }
        return carsAuthFlag;
    }

    /**
     * Same path as the other trimmed flags: "" without content, otherwise the trimmed, doubly
     * wrapped value.
     */
    public String getCardBindFlag() {
        String cardBindFlag = "";
        if (null != content) {
            cardBindFlag = StringUtil.safeString(content.getCardBindFlag().trim());
        }
        return cardBindFlag;
    }

    /**
     * Checks content, then identity, before reading. If either is null the result is ""; otherwise
     * safeTrimString is applied on top of the inner getter's safeString.
     */
    public String getRealName() {
        String realName = "";
        if (null != content && content.getIdentity() != null) {
            realName = StringUtil.safeTrimString(content.getIdentity().getRealName());
        }
        return realName;
    }

    /**
     * Follows the getRealName path: two null checks, then safeTrimString over the identity's
     * wrapped value.
     */
    public String getIdNo() {
        String idNo = "";
        if (null != content && content.getIdentity() != null) {
            idNo = StringUtil.safeTrimString(content.getIdentity().getIdNo());
        }
        return idNo;
    }

    /**
     * Same two-level guard as getRealName; reads the identity's card type.
     */
    public String getCardType() {
        String cardType = "";
        if (null != content && content.getIdentity() != null) {
            cardType = StringUtil.safeTrimString(content.getIdentity().getCardType());
        }
        return cardType;
    }

    /**
     * Same two-level guard. The local name differs from the method name, but the value comes from
     * getCardEndDate.
     */
    public String getCardEndDate() {
        String cardEndData = "";
        if (null != content && content.getIdentity() != null) {
            cardEndData = StringUtil.safeTrimString(content.getIdentity().getCardEndDate());
        }
        return cardEndData;
    }

    /**
     * Needs three levels present (content, identity and its photos) before reading. Any missing
     * level yields "".
     */
    public String getPhotoIdFront() {
        String photoIdFront = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoIdFront = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoIdFront());
        }
        return photoIdFront;
    }

    /**
     * Same three-level guard as getPhotoIdFront.
     */
    public String getPhotoIdReverse() {
        String photoIdReverse = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoIdReverse = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoIdReverse());
        }
        return photoIdReverse;
    }

    /**
     * Same three-level guard; reads the driver photo string.
     */
    public String getPhotoDriver() {
        String photoDriver = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoDriver = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoDriver());
        }
        return photoDriver;
    }

    /**
     * The Origin getters read fields separate from the plain ones, so each photo has two
     * independently stored values and setting one does not change the other.
     */
    public String getPhotoIdFrontOrigin() {
        String photoIdFrontOrigin = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoIdFrontOrigin = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoIdFrontOrigin());
        }
        return photoIdFrontOrigin;
    }

    /**
     * Same three-level guard; reads the Origin counterpart of the reverse photo.
     */
    public String getPhotoIdReverseOrigin() {
        String photoIdReverseOrigin = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoIdReverseOrigin = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoIdReverseOrigin());
        }
        return photoIdReverseOrigin;
    }

    /**
     * Same three-level guard; reads the Origin counterpart of the driver photo.
     */
    public String getPhotoDriverOrigin() {
        String photoDriverOrigin = "";
        if (null != content && content.getIdentity() != null && content.getIdentity().getPhotos() != null) {
            photoDriverOrigin = StringUtil.safeTrimString(content.getIdentity().getPhotos().getPhotoDriverOrigin());
        }
        return photoDriverOrigin;
    }

    /**
     * When content holds a list, returns that list itself, so adding or removing items on the
     * result changes the bean. When content or its list is null, a new empty ArrayList is built on
     * each call, and changes made to it are not kept.
     */
    public List<CarsContent> getCars() {
        List<CarsContent> cars;
        if (null != content && content.getCars() != null) {
            cars = content.getCars();
        } else {
            cars = new ArrayList<CarsContent>();
        }

        return cars;
    }

    /**
     * Bank getters need content and its bank holder; either missing gives "".
     */
    public String getCardholder() {
        String cardholder = "";
        if (null != content && content.getBank() != null) {
            cardholder = StringUtil.safeTrimString(content.getBank().getCardholder());
        }
        return cardholder;
    }

    /**
     * Same bank-holder guard, with safeTrimString over the inner wrapped value.
     */
    public String getBankCard() {
        String bankCard = "";
        if (null != content && content.getBank() != null) {
            bankCard = StringUtil.safeTrimString(content.getBank().getBankCard());
        }
        return bankCard;
    }

    /**
     * Same bank-holder guard as getCardholder.
     */
    public String getBankCode() {
        String bankCode = "";
        if (null != content && content.getBank() != null) {
            bankCode = StringUtil.safeTrimString(content.getBank().getBankCode());
        }
        return bankCode;
    }

    /**
     * Same bank-holder guard as getCardholder.
     */
    public String getBankName() {
        String bankName = "";
        if (null != content && content.getBank() != null) {
            bankName = StringUtil.safeTrimString(content.getBank().getBankName());
        }
        return bankName;
    }

    /**
     * Reads the mobile stored under the bank holder, not any other phone field in this bean.
     */
    public String getMobile() {
        String mobile = "";
        if (null != content && content.getBank() != null) {
            mobile = StringUtil.safeTrimString(content.getBank().getMobile());
        }
        return mobile;
    }

    /**
     * Portrait image getters need both content and portrait; otherwise they return "".
     */
    public String getBigImg() {
        String bigImg = "";
        if (null != content && content.getPortrait() != null) {
            bigImg = StringUtil.safeTrimString(content.getPortrait().getBigImg());
        }

        return bigImg;
    }

    /**
     * Same guard as getBigImg; reads the smaller image string.
     */
    public String getSmallImg() {
        String smallImg = "";
        if (null != content && content.getPortrait() != null) {
            smallImg = StringUtil.safeTrimString(content.getPortrait().getSmallImg());
        }
        return smallImg;
    }


    /**
     * Fixed order of the four vehicle labels handed out by getCarType. getData recognises exactly
     * these four strings.
     */
    private final static String carType[] = {"平板车", "高栏车", "厢式车", "其它"};


    /**
     * Maps one of the labels in carType to its constant by exact equals. Any other string returns
     * null, and a null argument throws NullPointerException because equals is called on it.
     * Example: passing carType[2] walks to the first branch and gives "XIANG_SHI_CHE".
     */
    public static String getData(String data) {

        String item = null;
        if (data.equals("厢式车"))
            item = "XIANG_SHI_CHE";
        else if (data.equals("高栏车"))
            item = "GAO_LAN_CHE";
        else if (data.equals("平板车"))
            item = "PING_BAN_CHE";
        else if (data.equals("其它"))
            item = "QI_TA";
        // Still null here when no branch matched, and that null is returned to the caller.
        return item;

    }


    /**
     * Returns the shared static array itself, not a copy, so writing to an element changes it for
     * every later caller.
     */
    public static String[] getCarType() {
        return carType;
    }

    @Override
    public String toString() {
        // Prints only content, which in turn prints its nested holders, so the whole tree appears
        // in one string.
        final StringBuilder sb = new StringBuilder("UserDetailsBean{");
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }

    /**
     * A non-static inner class, so an instance can only be created together with an enclosing
     * UserDetailsBean; the same holds for every nested holder in this class.
     */
    class UserDetailsContent extends BaseContent {
        private IdentityContent identity;
        private List<CarsContent> cars;
        private BankContent bank;
        private PhotoContent portrait;
        private String realAuthFlag;
        private String carsAuthFlag;
        private String cardBindFlag;
        private String introducerPhone;
        private String openAccountFlag;
        private String openMybankFlag;
        private String openHKBFlag;
        private String idNoModifyPhoto;
        private String carModifyPhoto;

        /**
         * Returns the raw field, which can be null; the outer getOpenHKBFlag applies safeString to
         * it.
         */
        public String getOpenHKBFlag() {
            return openHKBFlag;
        }

        public void setOpenHKBFlag(String openHKBFlag) {
            this.openHKBFlag = openHKBFlag;
        }

        /**
         * Raw field, possibly null; the outer getOpenBankFlag wraps it.
         */
        public String getOpenMybankFlag() {
            return openMybankFlag;
        }

        public void setOpenMybankFlag(String openMybankFlag) {
            this.openMybankFlag = openMybankFlag;
        }

        /**
         * Wrapped in safeString here, and the outer getter then trims and wraps it again.
         */
        public String getIdNoModifyPhoto() {
            return StringUtil.safeString(idNoModifyPhoto);
        }

        public void setIdNoModifyPhoto(String idNoModifyPhoto) {
            this.idNoModifyPhoto = idNoModifyPhoto;
        }

        public String getCarModifyPhoto() {
            return StringUtil.safeString(carModifyPhoto);
        }

        public void setCarModifyPhoto(String carModifyPhoto) {
            this.carModifyPhoto = carModifyPhoto;
        }

        /**
         * Returns the raw field, possibly null. It is package-private, so outside code reaches it
         * only through the outer getOpenAccountFlag.
         */
        String getOpenAccountFlag() {
            return openAccountFlag;
        }

        void setOpenAccountFlag(String openAccountFlag) {
            this.openAccountFlag = openAccountFlag;
        }

        String getIntroducerPhone() {
            return StringUtil.safeString(introducerPhone);
        }

        void setIntroducerPhone(String introducerPhone) {
            this.introducerPhone = introducerPhone;
        }

        String getRealAuthFlag() {
            return StringUtil.safeString(realAuthFlag);
        }

        void setRealAuthFlag(String realAuthFlag) {
            this.realAuthFlag = realAuthFlag;
        }

        String getCarsAuthFlag() {
            return StringUtil.safeString(carsAuthFlag);
        }

        void setCarsAuthFlag(String carsAuthFlag) {
            this.carsAuthFlag = carsAuthFlag;
        }

        String getCardBindFlag() {
            return StringUtil.safeString(cardBindFlag);
        }

        void setCardBindFlag(String cardBindFlag) {
            this.cardBindFlag = cardBindFlag;
        }

        /**
         * Returns the holder itself or null; every outer identity getter checks it before use.
         */
        IdentityContent getIdentity() {
            return identity;
        }

        void setIdentity(IdentityContent identity) {
            this.identity = identity;
        }

        /**
         * Returns the stored list reference, which the outer getCars hands on unchanged.
         */
        List<CarsContent> getCars() {
            return cars;
        }

        void setCars(List<CarsContent> cars) {
            this.cars = cars;
        }

        /**
         * May return null; outer bank getters check it before use.
         */
        BankContent getBank() {
            return bank;
        }

        void setBank(BankContent bank) {
            this.bank = bank;
        }

        /**
         * May return null; getBigImg and getSmallImg check it before use.
         */
        public PhotoContent getPortrait() {
            return portrait;
        }

        public void setPortrait(PhotoContent portrait) {
            this.portrait = portrait;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("UserDetailsContent{");
            sb.append("identity=").append(identity);
            sb.append(", cars=").append(cars);
            sb.append(", bank=").append(bank);
            sb.append(", portrait=").append(portrait);
            sb.append(", realAuthFlag='").append(realAuthFlag).append('\'');
            sb.append(", carsAuthFlag='").append(carsAuthFlag).append('\'');
            sb.append(", cardBindFlag='").append(cardBindFlag).append('\'');
            sb.append(", introducerPhone='").append(introducerPhone).append('\'');
            sb.append(", openAccountFlag='").append(openAccountFlag).append('\'');
            sb.append(", idNoModifyPhoto='").append(idNoModifyPhoto).append('\'');
            sb.append(", carModifyPhoto='").append(carModifyPhoto).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Identity details plus the nested photo holder. Every string getter here goes through
     * safeString.
     */
    class IdentityContent extends BaseContent {
        private String realName;
        private String idNo;
        private PhotosContent photos;
        private String cardType;
        private String cardEndDate;

        String getRealName() {
            return StringUtil.safeString(realName);
        }

        void setRealName(String realName) {
            this.realName = realName;
        }

        String getIdNo() {
            return StringUtil.safeString(idNo);
        }

        void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        /**
         * Returns the photo holder or null; the outer photo getters check it before reading.
         */
        PhotosContent getPhotos() {
            return photos;
        }

        void setPhotos(PhotosContent photos) {
            this.photos = photos;
        }

        /**
         * Wrapped like the other identity strings; the outer getCardType trims it as well.
         */
        public String getCardType() {
            return StringUtil.safeString(cardType);
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardEndDate() {
            return StringUtil.safeString(cardEndDate);
        }

        public void setCardEndDate(String cardEndDate) {
            this.cardEndDate = cardEndDate;
        }

        @Override
        public String toString() {
            // Prints the stored fields raw, with photos printed through PhotosContent.toString.
            final StringBuilder sb = new StringBuilder("IdentityContent{");
            sb.append("realName='").append(realName).append('\'');
            sb.append(", idNo='").append(idNo).append('\'');
            sb.append(", photos=").append(photos);
            sb.append(", cardType='").append(cardType).append('\'');
            sb.append(", cardEndDate='").append(cardEndDate).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Six photo strings, three plain and three Origin counterparts, each in its own field with a
     * safeString getter.
     */
    class PhotosContent extends BaseContent {
        private String photoIdFront;
        private String photoIdReverse;
        private String photoDriver;
        private String photoIdFrontOrigin;
        private String photoIdReverseOrigin;
        private String photoDriverOrigin;

        String getPhotoIdFront() {
            return StringUtil.safeString(photoIdFront);
        }

        void setPhotoIdFront(String photoIdFront) {
            this.photoIdFront = photoIdFront;
        }

        String getPhotoIdReverse() {
            return StringUtil.safeString(photoIdReverse);
        }

        void setPhotoIdReverse(String photoIdReverse) {
            this.photoIdReverse = photoIdReverse;
        }

        String getPhotoDriver() {
            return StringUtil.safeString(photoDriver);
        }

        void setPhotoDriver(String photoDriver) {
            this.photoDriver = photoDriver;
        }

        String getPhotoIdFrontOrigin() {
            return StringUtil.safeString(photoIdFrontOrigin);
        }

        void setPhotoIdFrontOrigin(String photoIdFrontOrigin) {
            this.photoIdFrontOrigin = photoIdFrontOrigin;
        }

        String getPhotoIdReverseOrigin() {
            return StringUtil.safeString(photoIdReverseOrigin);
        }

        void setPhotoIdReverseOrigin(String photoIdReverseOrigin) {
            this.photoIdReverseOrigin = photoIdReverseOrigin;
        }

        String getPhotoDriverOrigin() {
            return StringUtil.safeString(photoDriverOrigin);
        }

        void setPhotoDriverOrigin(String photoDriverOrigin) {
            this.photoDriverOrigin = photoDriverOrigin;
        }

        @Override
        public String toString() {
            // Uses StringBuffer instead of StringBuilder; the output format matches the other
            // holders, with fields printed raw.
            final StringBuffer sb = new StringBuffer("PhotosContent{");
            sb.append("photoIdFront='").append(photoIdFront).append('\'');
            sb.append(", photoIdReverse='").append(photoIdReverse).append('\'');
            sb.append(", photoDriver='").append(photoDriver).append('\'');
            sb.append(", photoIdFrontOrigin='").append(photoIdFrontOrigin).append('\'');
            sb.append(", photoIdReverseOrigin='").append(photoIdReverseOrigin).append('\'');
            sb.append(", photoDriverOrigin='").append(photoDriverOrigin).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Unlike the other holders, this one does not extend BaseContent. It holds the portrait's two
     * image strings.
     */
    class PhotoContent {
        private String bigImg;
        private String smallImg;

        public String getBigImg() {
            return StringUtil.safeString(bigImg);
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public String getSmallImg() {
            return StringUtil.safeString(smallImg);
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        @Override
        public String toString() {
            // Prints both image fields raw; null appears as null.
            final StringBuilder sb = new StringBuilder("PhotoContent{");
            sb.append("bigImg='").append(bigImg).append('\'');
            sb.append(", smallImg='").append(smallImg).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }


    /**
     * The only public nested holder, since getCars hands its instances to callers outside the
     * package.
     */
    public class CarsContent extends BaseContent {

        private String carId;
        private String carNo;
        private String carModel;
        private String carLength;
        private String carLoad;
        private String carAge;
        private String photoDriverCard;
        private String photoTransProt;
        private String photoDriverExpiryCard;
        private String photoDriverCardOrigin;
        private String photoTransProtOrigin;
        private String photoDriverExpiryCardOrigin;
        private String isOwner;
        private String photoAffiliatedProt;
        private String photoAffiliatedProtOrigin;

        /**
         * Returns the raw field without safeString, so the result can be null, unlike most getters
         * in this class.
         */
        public String getPhotoAffiliatedProtOrigin() {
            return photoAffiliatedProtOrigin;
        }

        public void setPhotoAffiliatedProtOrigin(String photoAffiliatedProtOrigin) {
            this.photoAffiliatedProtOrigin = photoAffiliatedProtOrigin;
        }

        /**
         * Wrapped in safeString; the stored value is not interpreted here.
         */
        public String getIsOwner() {
            return StringUtil.safeString(isOwner);
        }

        public void setIsOwner(String isOwner) {
            this.isOwner = isOwner;
        }

        public String getCarId() {
            return StringUtil.safeString(carId);
        }

        /**
         * Most setters here are package-private, but setIsOwner and the two affiliated-photo
         * setters are public, so outside code can change only those three fields.
         */
        void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarNo() {
            return StringUtil.safeString(carNo);
        }

        void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        /**
         * Returns the stored model code. getCarModelForDisplay uses this value as the lookup key.
         */
        public String getCarModel() {
            return StringUtil.safeString(carModel);
        }

        void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarLength() {
            return StringUtil.safeString(carLength);
        }

        void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public String getCarLoad() {
            return StringUtil.safeString(carLoad);
        }

        void setCarLoad(String carLoad) {
            this.carLoad = carLoad;
        }

        public String getCarAge() {
            return StringUtil.safeString(carAge);
        }

        void setCarAge(String carAge) {
            this.carAge = carAge;
        }

        public String getPhotoDriverCard() {
            return StringUtil.safeString(photoDriverCard);
        }

        void setPhotoDriverCard(String photoDriverCard) {
            this.photoDriverCard = photoDriverCard;
        }

        public String getPhotoTransProt() {
            return StringUtil.safeString(photoTransProt);
        }

        void setPhotoTransProt(String photoTransProt) {
            this.photoTransProt = photoTransProt;
        }

        public String getPhotoDriverExpiryCard() {
            return StringUtil.safeString(photoDriverExpiryCard);
        }

        void setPhotoDriverExpiryCard(String photoDriverExpiryCard) {
            this.photoDriverExpiryCard = photoDriverExpiryCard;
        }

        /**
         * Origin counterpart of getPhotoDriverCard, kept in its own field.
         */
        public String getPhotoDriverCardOrigin() {
            return StringUtil.safeString(photoDriverCardOrigin);
        }

        void setPhotoDriverCardOrigin(String photoDriverCardOrigin) {
            this.photoDriverCardOrigin = photoDriverCardOrigin;
        }

        public String getPhotoTransProtOrigin() {
            return StringUtil.safeString(photoTransProtOrigin);
        }

        void setPhotoTransProtOrigin(String photoTransProtOrigin) {
            this.photoTransProtOrigin = photoTransProtOrigin;
        }

        public String getPhotoDriverExpiryCardOrigin() {
            return StringUtil.safeString(photoDriverExpiryCardOrigin);
        }

        void setPhotoDriverExpiryCardOrigin(String photoDriverExpiryCardOrigin) {
            this.photoDriverExpiryCardOrigin = photoDriverExpiryCardOrigin;
        }

        /**
         * Like getPhotoAffiliatedProtOrigin, returns the raw field; null is passed through.
         */
        public String getPhotoAffiliatedProt() {
            return photoAffiliatedProt;
        }

        public void setPhotoAffiliatedProt(String photoAffiliatedProt) {
            this.photoAffiliatedProt = photoAffiliatedProt;
        }


        @Override
        public String toString() {
            // Prints every field raw in declaration order; null shows as null.
            final StringBuilder sb = new StringBuilder("CarsContent{");

            sb.append("carId='").append(carId).append('\'');
            sb.append(", carNo='").append(carNo).append('\'');
            sb.append(", carModel='").append(carModel).append('\'');
            sb.append(", carLength='").append(carLength).append('\'');
            sb.append(", carLoad='").append(carLoad).append('\'');
            sb.append(", carAge='").append(carAge).append('\'');
            sb.append(", photoDriverCard='").append(photoDriverCard).append('\'');
            sb.append(", photoTransProt='").append(photoTransProt).append('\'');
            sb.append(", photoDriverExpiryCard='").append(photoDriverExpiryCard).append('\'');
            sb.append(", photoDriverCardOrigin='").append(photoDriverCardOrigin).append('\'');
            sb.append(", photoTransProtOrigin='").append(photoTransProtOrigin).append('\'');
            sb.append(", photoDriverExpiryCardOrigin='").append(photoDriverExpiryCardOrigin).append('\'');
            sb.append(", isOwner='").append(isOwner).append('\'');
            sb.append(", photoAffiliatedProt='").append(photoAffiliatedProt).append('\'');
            sb.append(", photoAffiliatedProtOrigin='").append(photoAffiliatedProtOrigin).append('\'');
            sb.append('}');
            return sb.toString();
        }


        /**
         * 返回车辆类型汉字数据
         *
         * @return 车辆类型汉字
         */
        public String getCarModelForDisplay() {

            // Starts empty, so any path that finds no label (empty model, no match in the table,
            // or an empty local lookup) ends at the default check below.
            String displayModel = "";

            // 获取接口返回车型数据
            String model = getCarModel();
            // An empty model skips all lookups and goes straight to the default label.
            if (!StringUtil.emptyString(model)) {
                // Any exception while reading or walking the global config falls back to the local
                // AppConfig lookup.
                try {
                    // 获取服务端返回的车型列表数据
                    JSONArray carTypeInfo = GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");

                    // A non-empty server table is searched on its own. If nothing matches, the
                    // local AppConfig lookup is not tried.
                    if (null != carTypeInfo && carTypeInfo.length() > 0) {
                        for (int i = 0; i < carTypeInfo.length(); i++) {
                            // optJSONObject returns null for entries that are not objects, so
                            // those entries are skipped.
                            JSONObject jsonObject = carTypeInfo.optJSONObject(i);
                            if (null != jsonObject) {
                                // optString returns "" when the key is missing, so an entry
                                // without this model does not stop the search. Example: with model
                                // "A" and the table [{"B":"x"},{"A":"y"}], the first entry gives
                                // "" and the second gives "y", which is returned.
                                displayModel = jsonObject.optString(model);
                                if (!TextUtils.isEmpty(displayModel)) {
                                    // Returns at the first entry with a non-empty label, bypassing
                                    // the default check; later entries are not read.
                                    return displayModel;
                                }
                            }
                        }
                    } else {
                        // Used only when the server table is null or has no entries. Whatever the
                        // local lookup returns then goes through the default check.
                        displayModel = AppConfig.VALUE_CAR_TYPE.get(model);
                    }
                } catch (Exception e) {
                    displayModel = AppConfig.VALUE_CAR_TYPE.get(model);
                }
            }

            // Reached when the model was empty, the server table held no non-empty match, or the
            // local lookup gave an empty result. Each of these ends with the same default label.
            if (StringUtil.emptyString(displayModel)) {
                displayModel = "其他";
            }

            return displayModel;
        }
    }


    /**
     * Bank card details. All five getters apply safeString, and the outer getters add trimming.
     */
    class BankContent extends BaseContent {
        private String cardholder;
        private String bankCard;
        private String bankCode;
        private String bankName;
        private String mobile;

        String getCardholder() {
            return StringUtil.safeString(cardholder);
        }

        void setCardholder(String cardholder) {
            this.cardholder = cardholder;
        }

        String getBankCard() {
            return StringUtil.safeString(bankCard);
        }

        void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        /**
         * Wrapped in safeString; the outer getBankCode trims the result.
         */
        String getBankCode() {
            return StringUtil.safeString(bankCode);
        }

        void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        String getBankName() {
            return StringUtil.safeString(bankName);
        }

        void setBankName(String bankName) {
            this.bankName = bankName;
        }

        String getMobile() {
            return StringUtil.safeString(mobile);
        }

        void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public String toString() {
            // Prints the five fields raw in declaration order, using StringBuffer.
            final StringBuffer sb = new StringBuffer("BankContent{");
            sb.append("cardholder='").append(cardholder).append('\'');
            sb.append(", bankCard='").append(bankCard).append('\'');
            sb.append(", bankCode='").append(bankCode).append('\'');
            sb.append(", bankName='").append(bankName).append('\'');
            sb.append(", mobile='").append(mobile).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
