/*
 * A composite text-input widget that inflates a layout with an EditText, a state icon, a suffix, a
 * unit label and a delete button. The constructor reads the res-auto XML attributes as raw strings
 * and parses them, with defaults, into an InputParams. EditViewPartFactory turns those params into
 * an EditViewItem, which supplies the input type, hint, filters and match rule, and a
 * BaseTextWatcher reports back through this class's EditViewStateListener callbacks. Those
 * callbacks set mState and the state icon, and getErrorMessage maps mState to the configured
 * messages. For the decimal type, focus changes and saveText pad or round the text, and both read
 * mParams, so initView and initParams must run before them.
 */
package com.raltevio.sdk.editview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevio.sdk.editview.beans.InputParams;
import com.raltevio.sdk.editview.intf.EditViewItem;
import com.raltevio.sdk.editview.intf.EditViewStateListener;
import com.raltevio.sdk.editview.intf.FocusChangeListener;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 带校验功能的输入框.
 */
public class EditView extends RelativeLayout implements OnFocusChangeListener,
        EditViewStateListener {

    /**
     * 状态图标是否可见.
     **/
    private Boolean mIsIconDisplay = true;
    /**
     * 输入错误图标.
     **/
    private int mErrorIcon = R.mipmap.icon_error;
    /**
     * 输入编辑图标.
     **/
    private int mEditIcon = R.mipmap.icon_edit;

    /**
     * 输入正确图标.
     **/
    private int mCorrectIcon = R.mipmap.icon_correct;
    /**
     * 是否可用.
     **/
    private boolean mIsEnabled = true;
    /**
     * 是否显示删除图标.
     **/
    private boolean mIsDeleteShow = true;
    /**
     * 编辑框.
     **/
    private EditText mEditText;

    /**
     * 删除图标ImageView.
     **/
    private ImageView mDeleteImage;
    /**
     * 状态图标LinearLayout.
     **/
    private LinearLayout mStateLayout;
    /**
     * 状态图标ImageView.
     **/
    private ImageView mStateImageView;
    /**
     * 后缀TextView.
     **/
    private TextView mSuffixText;
    /**
     * 单位TextView.
     **/
    private TextView mUnitText;

    /**
     * 校验的状态.
     **/
    public EditViewState mState;

    /**
     * 最大文本长度.
     **/
    private final String mMaxTextLength;
    /**
     * 最小文本长度.
     **/
    private final String mMinTextLength;
    /**
     * 最大数值.
     **/
    private String mMaxValue;
    /**
     * 最小数值.
     **/
    private String mMinValue;
    /**
     * 最小小数位.
     **/
    private String mMinFractionDigits;
    /**
     * 最大小数位.
     **/
    private String mMaxFractionDigits;

    /**
     * 是否包含最大数值.
     **/
    private final String mIncludeMaxValue;
    /**
     * 是否包含最小数值.
     **/
    private final String mIncludeMinValue;
    /**
     * 是否全部大写.
     **/
    private String mIsAllCaps;
    /**
     * 为空时的消息.
     **/
    private String mEmptyMessage;
    /**
     * 非法消息.
     **/
    private String mInvalidMessage;

    /**
     * 自定义命名空间.
     **/
    private static final String mXmlns = "http://schemas.android.com/apk/res-auto";

    /**
     * 输入框类型（非数字）.
     **/
    public static final int EDITVIEW_INPUT_TYPE_TEXT = (InputType.TYPE_CLASS_TEXT);
    /** 输入框类型（数字）. **/
    public static final int EDITVIEW_INPUT_TYPE_NUMBER = (InputType.TYPE_CLASS_NUMBER);
    /** 输入框类型（电话）. **/
    public static final int EDITVIEW_INPUT_TYPE_PHONE = (InputType.TYPE_CLASS_PHONE);
    /** 输入框类型（小数）. **/
    public static final int EDITVIEW_INPUT_TYPE_DECIMAL = (InputType.TYPE_NUMBER_FLAG_DECIMAL);
    /** 输入框类型（电话）. **/
    public static final int EDITVIEW_TYPE_PHONE_NUMBER = 1;
    /** 输入框类型（自然数）. **/
    public static final int EDITVIEW_TYPE_NATURAL_NUMBER = 2;
    /** 输入框类型（小数）. **/
    public static final int EDITVIEW_TYPE_DECIMAL_TEXT = 4;
    /** 输入框类型（有效性检查）. **/
    public static final int EDITVIEW_TYPE_VALIDITY_CHECK = 7;
    /** 输入框类型（身份证号）. **/
    public static final int EDITVIEW_TYPE_IDCARD_NUMBER = 8;
    /** 输入框类型（车牌号）. **/
    public static final int EDITVIEW_TYPE_LICENSE_PLATE = 16;
    /** 输入框类型（只能输入中文）. **/
    public static final int EDITVIEW_TYPE_ONLY_CHINESE = 32;
    /** 输入框类型（只能输入数字）. **/
    public static final int EDITVIEW_TYPE_ONLY_NUMBER = 64;
    /** 输入框类型（只能英文）. **/
    public static final int EDITVIEW_TYPE_ONLY_ENGLISH = 128;
    /** EditView输入规则（只能手机号）. **/
    public static final String EDITVIEW_RULE_PHONE_NUMBER = "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)";
    /** EditView输入规则（只能所有字符）. **/
    public static final String EDITVIEW_RULE_TEXT = "([\\s\\S]*)";
    /** EditView输入规则（只能数字）. **/
    public static final String EDITVIEW_RULE_ONLY_NUMBER = "^[0-9]*$";
    /** EditView输入规则（身份证号). **/
    public static final String EDITVIEW_RULE_IDCARD_NUMBER = "(^[1-9][0-9]{5}(19|20)\\d{2}(0[1-9]|1[0-2])([0-2]\\d|3[01])\\d{3}(\\d|X|x)$)";
    /** EditView输入规则（车牌号). **/
    public static final String EDITVIEW_RULE_LICENSE_PLATE = "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|渝|川|蜀|贵|黔|云|滇|藏|陕|秦|甘|陇|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5}$";

    /** EditView最大文本长度默认值. **/
    public static final int EDITVIEW_DEFAULT_TEXT_LENGTH = 255;
    /** EditView小数最大的位数. **/
    public static final int EDITVIEW_DEFAULT_FRACTIONDIGITS_LENGTH = 255;
    /** EditView文本默认字体大小. **/
    public static final int EDITVIEW_DEFAULT_TEXT_SIZE = 15;
    /**
     * 提示信息.
     */
    private String mHint;
    /**
     * 输入框类型.
     */
    private int mType;
    /**
     * 单位信息.
     */
    private String mUnit;

    /**
     * Validation part built by EditViewPartFactory from the parsed params; initEditView takes the
     * input type, hint, filters and match rule from it.
     */
    private EditViewItem mItem;

    /**
     * Parsed configuration created only in initParams; setHint, setMatchRule, setMaxValue,
     * setMinValue, saveText and onFocusChange all use it, so none of them may run before the
     * constructor reaches initParams.
     */
    private InputParams mParams;

    /**
     * 启用标志.
     */
    private String mEnable;

    /**
     * 文本内容.
     */
    private String mTextValue;

    /**
     * 当前是否获取焦点.
     */
    private boolean mIsFocused;

    /**
     * 焦点Listener.
     */
    private FocusChangeListener mFocusChangeListener;

    /**
     * SP值转换为PX值.
     * 
     * @param context
     *            Context
     * @param spValue
     *            float
     * @return float
     */
    private float sp2px(Context context, float spValue) {
        // Multiplies by the font-scaled density and adds half a pixel, e.g. 15sp at a
        // scaledDensity of 2.0 gives 30.5px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }

    /**
     * 构造方法.
     * 
     * @param context
     *            Context
     * @param attrs
     *            ALS
     * @param defStyle
     *            int
     */
    public EditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must come first: onSetUnit, setEnabled, setIconDisplay and setTextSize below all touch
        // the child views that initView looks up.
        initView(context);
        // Every attribute is read as a raw string by name from the res-auto namespace; an absent
        // attribute yields null and later falls back to a default.
        final String type = getAttr(attrs, "editview_type");
        mHint = getAttr(attrs, "editview_hint");
        mUnit = getAttr(attrs, "editview_unit");
        mEnable = getAttr(attrs, "editview_enable");
        mMaxTextLength = getAttr(attrs, "editview_maxTextlength");
        mMinTextLength = getAttr(attrs, "edittext_minTextLength");
        mMaxValue = getAttr(attrs, "editview_maxValue");
        mMinValue = getAttr(attrs, "editview_minValue");
        mMinFractionDigits = getAttr(attrs, "editview_minFractionDigits");
        mMaxFractionDigits = getAttr(attrs, "editview_maxFractionDigits");
        mIncludeMaxValue = getAttr(attrs, "editview_includeMaxValue");
        mIncludeMinValue = getAttr(attrs, "editview_includeMinValue");
        mIsAllCaps = getAttr(attrs, "editview_isAllCaps");
        mEmptyMessage = getAttr(attrs, "editview_emptyMessage");
        mInvalidMessage = getAttr(attrs, "editview_invalidMessage");
        final String isIconDispaly = getAttr(attrs, "editview_isIconDispaly");

        // The typed array is used only for the text size, whose default of 15sp is converted to
        // pixels so it can be applied with COMPLEX_UNIT_PX.
        final TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.EditView);
        // 自定义文字大小
        final float textSize = mTypedArray.getDimension(R.styleable.EditView_editview_textSize,
                sp2px(context, EDITVIEW_DEFAULT_TEXT_SIZE));

        onSetUnit();
        // An absent attribute leaves the view enabled; any non-empty value other than "true",
        // ignoring case, disables it.
        boolean enable = true;
        if (!StringUtil.emptyString(mEnable)) {
            try {
                enable = Boolean.parseBoolean(mEnable);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        setEnabled(enable);
        if (!StringUtil.emptyString(isIconDispaly)) {
            try {
                mIsIconDisplay = Boolean.parseBoolean(isIconDispaly);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        // Applied after setEnabled because setEnabled overwrites mIsIconDisplay with the enabled
        // flag; without the icon attribute, a disabled view therefore hides its state layout here
        // with GONE.
        setIconDisplay(mIsIconDisplay);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 初期化类型
        mType = 0;
        if (!TextUtils.isEmpty(type)) {
            // Type flags are parsed by NumberUtil.convertNumberHex; an empty or absent attribute
            // keeps 0. The decimal handling in saveText and onFocusChange compares for exact
            // equality with EDITVIEW_TYPE_DECIMAL_TEXT, so it runs only when the type is exactly
            // that value.
            mType = NumberUtil.convertNumberHex(type);
        }
        // initParams has to run before initEditView, because initEditView calls setHint, which
        // writes into mParams.
        final InputParams params = initParams();
        mItem = EditViewPartFactory.initValidityCheck(params);
        initEditView(mItem, this, params);
    }

    /**
     * 构造方法.
     * 
     * @param context
     *            Context
     */
    public EditView(Context context) {
        // Passing a null AttributeSet makes getAttr return null for every name, so all parsed
        // settings take their defaults.
        this(context, null);
    }

    /**
     * Returns null for a null AttributeSet instead of reading from it.
     */
    private static String getAttr(AttributeSet attrs, String name) {
        return attrs == null ? null : attrs.getAttributeValue(mXmlns, name);
    }

    /**
     * 构造方法.
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     */
    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化EditView.
     * 
     * @param item
     *            EditViewItem
     * @param listener
     *            EditViewStateListener
     * @param params
     *            InputParams
     */
    private void initEditView(final EditViewItem item, final EditViewStateListener listener,
            final InputParams params) {
        // The item's input type is applied through setInputType, which falls back to plain text if
        // the EditText rejects it.
        setInputType(item.getInputType());
        // A non-blank configured hint, after trimming, takes priority; otherwise the item's
        // default hint is used. setHint ignores an empty result, so the EditText keeps whatever
        // hint it had.
        String hintText = StringUtil.safeString(params.getHint()).trim();
        if (StringUtil.emptyString(hintText)) {
            hintText = item.getHint();
        }
        setHint(hintText);
        // A null filter array from the item leaves the EditText's existing filters in place.
        setFilters(item.getFilters());
        // The watcher reports to this view as the listener and takes its match rule from the item
        // each time it asks for one.
        addTextChangedListener(new BaseTextWatcher(listener, params) {
            @Override
            protected String getInputMatchRule() {
                return item.getInputMatchRule();
            }
        });
    }

    /**
     * 初始化参数变量.
     * 
     * @return InputParams
     */
    private InputParams initParams() {
        // Each setting starts from a default and is replaced only when the attribute parses. For
        // example, editview_maxValue="12.5" fails Integer.parseInt and leaves Integer.MAX_VALUE.
        mParams = new InputParams();
        mParams.setType(mType);

        mParams.setHint(mHint);

        // Defaults to 255 characters; a non-numeric value keeps 255.
        int maxTextLen = EDITVIEW_DEFAULT_TEXT_LENGTH;
        if (!StringUtil.emptyString(mMaxTextLength)) {
            try {
                maxTextLen = Integer.parseInt(mMaxTextLength);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMaxTextLen(maxTextLen);

        int minTextLen = 0;
        if (!StringUtil.emptyString(mMinTextLength)) {
            try {
                minTextLen = Integer.parseInt(mMinTextLength);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMinTextLen(minTextLen);

        // Both bounds are inclusive unless their attribute parses to false.
        boolean includeMaxValue = true;
        if (!StringUtil.emptyString(mIncludeMaxValue)) {
            try {
                includeMaxValue = Boolean.parseBoolean(mIncludeMaxValue);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setIncludeMaxValue(includeMaxValue);

        // The value bounds accept only whole numbers here and default to 0 through
        // Integer.MAX_VALUE.
        int maxValue = Integer.MAX_VALUE;
        if (!StringUtil.emptyString(mMaxValue)) {
            try {
                maxValue = Integer.parseInt(mMaxValue);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMaxValue(maxValue);

        boolean includeMinValue = true;
        if (!StringUtil.emptyString(mIncludeMinValue)) {
            try {
                includeMinValue = Boolean.parseBoolean(mIncludeMinValue);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setIncludeMinValue(includeMinValue);

        int minValue = 0;
        if (!StringUtil.emptyString(mMinValue)) {
            try {
                minValue = Integer.parseInt(mMinValue);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMinValue(minValue);

        // The fraction-digit bounds default to 0 and 255. saveText and onFocusChange re-parse
        // mMinFractionDigits themselves but take the maximum from mParams.
        int minFractionDigits = 0;
        if (!StringUtil.emptyString(mMinFractionDigits)) {
            try {
                minFractionDigits = Integer.parseInt(mMinFractionDigits);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMinFractionDigits(minFractionDigits);

        int maxFractionDigits = EDITVIEW_DEFAULT_FRACTIONDIGITS_LENGTH;
        if (!StringUtil.emptyString(mMaxFractionDigits)) {
            try {
                maxFractionDigits = Integer.parseInt(mMaxFractionDigits);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setMaxFractionDigits(maxFractionDigits);

        // Upper-casing is off unless the attribute is "true", ignoring case.
        boolean isAllCaps = false;
        if (!StringUtil.emptyString(mIsAllCaps)) {
            try {
                isAllCaps = Boolean.parseBoolean(mIsAllCaps);
            } catch (NumberFormatException ex) {
                // DO NOTHING
            }
        }
        mParams.setAllCaps(isAllCaps);
        return mParams;
    }

    /**
     * 输入框初期化.
     * 
     * @param context
     *            Context
     */
    private void initView(Context context) {
        // The layout is inflated directly into this RelativeLayout, so the findViewById calls
        // below search its own children.
        View.inflate(context, R.layout.editview_layout, this);
        // 输入状态
        mStateImageView = (ImageView) findViewById(R.id.editview_state);
        mStateLayout = (LinearLayout) findViewById(R.id.editview_layout);
        // 后缀
        mSuffixText = (TextView) findViewById(R.id.editview_suffix);
        // 输入框
        mEditText = (EditText) findViewById(R.id.editview_et);
        // This view receives the EditText's focus changes, which drive decimal reformatting, icon
        // swapping and the delete button.
        mEditText.setOnFocusChangeListener(this);
        // 单位
        mUnitText = (TextView) findViewById(R.id.editview_unit);

        // 删除
        mDeleteImage = (ImageView) findViewById(R.id.editview_delete);
        // Hidden at first; it is shown only while the field is focused, holds text and deletion is
        // allowed.
        mDeleteImage.setVisibility(View.GONE);
        mDeleteImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The no-argument saveText clears the field and resets the saved baseline to "".
                saveText();
            }
        });

        mState = EditViewState.STATE_NO_INPUT;
        final View rectView = findViewById(R.id.editview_rect);
        // Tapping the surrounding area focuses the field, toggles the soft keyboard and puts the
        // cursor at the end, but only while the view is enabled.
        rectView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mIsEnabled) {
                    mEditText.requestFocus();
                    final InputMethodManager keyboard = (InputMethodManager) mEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.toggleSoftInput(0, 1);
                    mEditText.setSelection(getText().length());
                }
            }
        });
    }

    /**
     * Returning true makes this layout handle every touch that reaches it, so such touches are not
     * passed back up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 直接消费触摸事件
        return true;
    }

    /**
     * 后缀赋值.
     * 
     * @param suffixText
     *            String
     */
    public void setSuffixText(String suffixText) {
        mSuffixText.setText(suffixText);
    }

    /**
     * 清空输入框文本.
     * 
     * @return EditText
     */
    public EditText saveText() {
        // Clears the field: a null text produces an empty result, and the decimal branch is
        // skipped.
        return saveText(null);
    }

    /**
     * 保存文本，小数类型时按最小小数位补零或按最大小数位格式化.
     * 
     * @param text
     *            String
     * @return EditText
     */
    public EditText saveText(String text) {
        // Non-empty input is trimmed into result, but the decimal processing below works on the
        // untrimmed text.
        String result = "";
        if (!StringUtil.emptyString(text)) {
            result = text.trim();
        }
        if (mType == EDITVIEW_TYPE_DECIMAL_TEXT && !TextUtils.isEmpty(text)) {

            int minFractionDigits = 0;
            if (!StringUtil.emptyString(mMinFractionDigits)) {
                try {
                    minFractionDigits = Integer.parseInt(mMinFractionDigits);
                } catch (NumberFormatException ex) {
                    // DO NOTHING
                }
            }
            // Integer.parseInt fails on anything with a decimal point or beyond int range, which
            // leaves 0. For example, "12.5" compares as 0 against the maximum and passes.
            int intVluae = 0;
            try {
                intVluae = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // DO NOTHING
            }

            // With maxValue 100 inclusive, "150" fails this check. If a minimum fraction count is
            // set, neither branch below runs and the trimmed text is saved unchanged.
            boolean isVisibleDigital = false;
            if (mParams.isIncludeMaxValue()) {
                if (intVluae <= mParams.getMaxValue()) {
                    isVisibleDigital = true;
                }
            } else {
                if (intVluae < mParams.getMaxValue()) {
                    isVisibleDigital = true;
                }
            }

            // 小数点数字处理
            if (minFractionDigits > 0 && isVisibleDigital) {
                // Pads with zeros up to the minimum fraction count. For a minimum of 2, "3.5" has
                // f=1 and hascount=3-1-1=1, so one zero is added to give "3.50"; "3" becomes
                // "3.00"; "3.456" is left unchanged.
                int subCount = 0;
                if (text.contains(".")) {
                    final int f = text.indexOf(".");
                    final int hascount = text.length() - f - 1;
                    if (hascount < minFractionDigits) {
                        subCount = minFractionDigits - hascount;
                    }
                    for (int i = 0; i < subCount; i++) {
                        text += "0";
                    }
                } else {

                    text += ".";
                    for (int i = 0; i < minFractionDigits; i++) {
                        text += "0";
                    }
                }
                result = text;
            } else if (minFractionDigits == 0 && text.length() > 0) {
                // The maximum fraction digits set next override the pattern's two. Rounding is
                // half-even and the decimal point is always '.'. With a max of 2, "2.125"
                // becomes "2.12" and "007" becomes "7".
                final DecimalFormat nf = new DecimalFormat("######.##",
                        DecimalFormatSymbols.getInstance(Locale.US));
                nf.setMaximumFractionDigits(mParams.getMaxFractionDigits());
                // Text that Double.parseDouble cannot read throws NumberFormatException out of
                // this method.
                final double d = Double.parseDouble(text);
                result = nf.format(d);
            }
        }
        // Setting the text fires the attached TextWatcher, so validation callbacks run. mTextValue
        // becomes the baseline that isTextChanged compares against.
        mEditText.setText(result);
        mTextValue = result;
        return mEditText;
    }

    /**
     * 文字是否已经改变.
     * 
     * @return boolean
     */
    public boolean isTextChanged() {
        // The current text is trimmed, but the baseline is not. mTextValue stays null until
        // saveText runs, so before that any content, even an empty one, counts as changed.
        return !mEditText.getText().toString().trim().equals(mTextValue);
    }

    /**
     * 设置提示信息.
     * 
     * @param hint
     *            String
     */
    public void setHint(String hint) {
        // Empty hints are ignored. The hint is also stored in mParams, so this needs initParams to
        // have run.
        if (!StringUtil.emptyString(hint)) {
            mEditText.setHint(hint);
            mParams.setHint(hint);
        }
    }

    /**
     * 设置类型.
     * 
     * @param inputType
     *            int
     */
    private void setInputType(int inputType) {
        // If the EditText throws for the requested type, the text class is used instead.
        try {
            mEditText.setInputType(inputType);
        } catch (Throwable ex) {
            mEditText.setInputType(EDITVIEW_INPUT_TYPE_TEXT);
        }
    }

    /**
     * 设置文本框过滤条件.
     * 
     * @param filters
     *            Filters
     */
    private void setFilters(InputFilter[] filters) {
        if (filters != null) {
            mEditText.setFilters(filters);
        }
    }

    /**
     * 设置输入校验类.
     * 
     * @param watcher
     *            TextWatcher
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // A null watcher is ignored. Watchers accumulate on the EditText, and none is removed
        // here.
        if (watcher != null) {
            mEditText.addTextChangedListener(watcher);
        }
    }

    /**
     * 取得输入框对象.
     * 
     * @return EditText
     */
    @Override
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 取得后缀文本对象.
     * 
     * @return TextView
     */
    @Override
    public TextView getSuffixText() {
        return mSuffixText;
    }

    /**
     * 取得输入框的值.
     * 
     * @return String
     */
    @Override
    public String getValue() {
        return mEditText.getText().toString();
    }

    @Override
    public void onCorrect() {
        // The correct icon is always set, but it is made visible only when icons are displayed, so
        // a hidden icon stays hidden.
        mState = EditViewState.STATE_CORRECT;
        if (mIsIconDisplay) {
            mStateImageView.setVisibility(View.VISIBLE);
        }
        mStateImageView.setImageResource(mCorrectIcon);
    }

    @Override
    public void onError() {
        // While the field has focus, the edit icon replaces the error icon; onFocusChange swaps
        // them again when focus moves.
        mState = EditViewState.STATE_ERROR;
        if (mIsIconDisplay) {
            mStateImageView.setVisibility(View.VISIBLE);
        }
        int imageRes = mErrorIcon;
        if (mEditText.hasFocus()) {
            imageRes = mEditIcon;
        }
        mStateImageView.setImageResource(imageRes);
    }

    @Override
    public void onClearState() {
        mState = EditViewState.STATE_NO_INPUT;
        // INVISIBLE keeps the icon's space in the layout.
        mStateImageView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void setEnabled(boolean enable) {
        // Also switches icon display to match. Disabling hides the state layout with INVISIBLE,
        // whereas setIconDisplay(false) uses GONE.
        mIsIconDisplay = enable;
        mIsEnabled = enable;
        int state = View.INVISIBLE;
        if (enable) {
            state = View.VISIBLE;
        }
        mStateLayout.setVisibility(state);
        // An empty field has its validation state reset to no input.
        if (TextUtils.isEmpty(getValue())) {
            onClearState();
        }
        mEditText.setFocusable(enable);
        mEditText.setFocusableInTouchMode(enable);
        mEditText.setCursorVisible(enable);
    }

    @Override
    public void afterTextChanged(String editable) {
        // The delete button is updated only while the field is focused and deletion is allowed,
        // and its visibility is set only when it actually changes.
        if (mIsFocused && mIsDeleteShow) {
            int state = View.GONE;
            if (!StringUtil.emptyString(editable)) {
                state = View.VISIBLE;
            }
            if (state != mDeleteImage.getVisibility()) {
                mDeleteImage.setVisibility(state);
            }
        }

    }

    /**
     * 取得文本信息.
     * 
     * @return String
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * 输入框获取焦点.
     */
    public void setFocus() {
        // Select-all is switched on only for this focus request, so later focus gained by touch
        // does not select the text.
        mEditText.setSelectAllOnFocus(true);
        mEditText.requestFocus();
        mEditText.setSelectAllOnFocus(false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 记录焦点状态
        mIsFocused = hasFocus;
        if (null != mFocusChangeListener) {
            mFocusChangeListener.onFocuschange(hasFocus);
        }
        final String s = mEditText.getText().toString();
        // Runs on both gaining and losing focus. It follows the same rules as saveText but does
        // not update mTextValue, so reformatting here makes isTextChanged return true.
        if (mType == EDITVIEW_TYPE_DECIMAL_TEXT && !TextUtils.isEmpty(s)) {

            int minFractionDigits = 0;
            if (!StringUtil.emptyString(mMinFractionDigits)) {
                try {
                    minFractionDigits = Integer.parseInt(mMinFractionDigits);
                } catch (NumberFormatException ex) {
                    // DO NOTHING
                }
            }
            // A value such as "7.25" fails to parse and compares as 0, so it passes the maximum
            // check.
            int intVluae = 0;
            try {
                intVluae = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                // DO NOTHING
            }

            boolean isVisibleDigital = false;
            if (mParams.isIncludeMaxValue()) {
                if (intVluae <= mParams.getMaxValue()) {
                    isVisibleDigital = true;
                }
            } else {
                if (intVluae < mParams.getMaxValue()) {
                    isVisibleDigital = true;
                }
            }

            // 小数点数字处理
            if (minFractionDigits > 0 && isVisibleDigital) {
                // Pads with zeros the same way saveText does. With a minimum of 2, "7" becomes
                // "7.00"; setText then fires the watcher again.
                String total = s;
                int subCount = 0;
                if (total.contains(".")) {
                    final int f = total.indexOf(".");
                    final int hascount = s.length() - f - 1;
                    if (hascount < minFractionDigits) {
                        subCount = minFractionDigits - hascount;
                    }
                    for (int i = 0; i < subCount; i++) {
                        total += "0";
                    }
                } else {

                    total += ".";
                    for (int i = 0; i < minFractionDigits; i++) {
                        total += "0";
                    }
                }
                mEditText.setText(total);
            } else if (minFractionDigits == 0 && s.length() > 0) {
                final DecimalFormat nf = new DecimalFormat("######.##",
                        DecimalFormatSymbols.getInstance(Locale.US));
                nf.setMaximumFractionDigits(mParams.getMaxFractionDigits());
                // Non-numeric text throws NumberFormatException from here as well. With a maximum
                // of 2, "1.005" is rounded half-even by DecimalFormat.
                final double d = Double.parseDouble(s);
                final String result = nf.format(d);
                mEditText.setText(result);
            }
        }
        // 更换状态图标，
        if (mState == EditViewState.STATE_ERROR) {
            int imageRes = mErrorIcon;
            if (hasFocus) {
                imageRes = mEditIcon;
            }
            mStateImageView.setImageResource(imageRes);
        }
        if (hasFocus) {
            // 光标移至末尾
            mEditText.setSelection(getText().length());
            if (!StringUtil.emptyString(getText())) {
                if (mIsDeleteShow) {
                    mDeleteImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mIsDeleteShow) {
                mDeleteImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 单位赋值.
     * 
     */
    private void onSetUnit() {
        // A non-empty unit is shown; otherwise the unit label is removed from the layout.
        if (!StringUtil.emptyString(mUnit)) {
            mUnitText.setVisibility(View.VISIBLE);
            mUnitText.setText(mUnit);
        } else {
            setUnitDisplay(false);
        }
    }

    /**
     * 设置文本框状态图标是否可见.
     * 
     * @param isDisplay
     *            boolean
     */
    public void setIconDisplay(boolean isDisplay) {
        // Uses GONE, so the hidden icon area takes no space.
        mIsIconDisplay = isDisplay;
        int state = View.GONE;
        if (isDisplay) {
            state = View.VISIBLE;
        }
        mStateLayout.setVisibility(state);
        if (TextUtils.isEmpty(getValue())) {
            onClearState();
        }
    }

    /**
     * 设置文本框单位是否可见.
     * 
     * @param isDisplay
     *            boolean
     */
    public void setUnitDisplay(boolean isDisplay) {
        int state = View.GONE;
        if (isDisplay) {
            state = View.VISIBLE;
        }
        mUnitText.setVisibility(state);
    }

    /**
     * 设置文字大小.
     * 
     * @param size
     *            单位SP
     */
    public void setTextSize(float size) {
        // The same size is applied to the input, the suffix and the unit, so they stay aligned.
        mEditText.setTextSize(size);
        mSuffixText.setTextSize(size);
        mUnitText.setTextSize(size);
    }

    /**
     * 设置文字大小.
     * 
     * @param unit
     *            int
     * @param size
     *            float
     */
    public void setTextSize(int unit, float size) {
        mEditText.setTextSize(unit, size);
        mSuffixText.setTextSize(unit, size);
        mUnitText.setTextSize(unit, size);
    }

    /**
     * 设置校验正则表达式.
     * 
     * @param matchRule
     *            String
     */
    public void setMatchRule(String matchRule) {
        // Empty rules are ignored; the rule is stored in mParams only.
        if (!TextUtils.isEmpty(matchRule)) {
            mParams.setMatchRule(matchRule);
        }
    }

    /**
     * 自定义状态图标.
     * 
     * @param errorIcon
     *            int
     * @param editIcon
     *            int
     * @param correctIcon
     *            int
     */
    public void setStateImage(int errorIcon, int editIcon, int correctIcon) {
        // A 0 keeps the current icon. New icons show up only at the next state callback or focus
        // change, not on the image already displayed.
        if (errorIcon != 0) {
            mErrorIcon = errorIcon;
        }
        if (editIcon != 0) {
            mEditIcon = editIcon;
        }
        if (correctIcon != 0) {
            mCorrectIcon = correctIcon;
        }
    }

    /**
     * 设置提示信息的颜色.
     * 
     * @param i
     *            int
     */
    public void setTextColorHint(int i) {
        mEditText.setHintTextColor(i);
    }

    /**
     * 设置提示信息的颜色.
     * 
     * @param i
     *            ColorStateList
     */
    public void setTextColorHint(ColorStateList i) {
        mEditText.setHintTextColor(i);
    }

    /**
     * 设置图标右边距.
     * 
     * @param i
     *            int
     */
    public void setStateImagePaddingRight(int i) {
        // Casts the state layout's layout params to LinearLayout.LayoutParams and sets only the
        // right margin, zeroing the other three.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStateLayout
                .getLayoutParams();
        lp.setMargins(0, 0, i, 0);
        mStateLayout.setLayoutParams(lp);
    }

    /***
     * 返回EditView的错误提示.
     * 
     * @return String
     */
    public String getErrorMessage() {
        String result = "";
        // The correct state and any other state return "", as does a state whose message was not
        // configured.
        switch (mState) {
            case STATE_NO_INPUT:
                if (!TextUtils.isEmpty(mEmptyMessage)) {
                    result = mEmptyMessage;
                }
                break;
            case STATE_ERROR:
                if (!TextUtils.isEmpty(mInvalidMessage)) {
                    result = mInvalidMessage;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 设置焦点变化监听器.
     * 
     * @param listener
     *            FocusChangeListener
     */
    public void addFocusChangeListener(FocusChangeListener listener) {
        // Holds a single listener: a new call replaces the previous one, and null removes it.
        this.mFocusChangeListener = listener;
    }

    /**
     * 设置最大值及是否包含当前值.
     * 
     * @param maxValue
     *            double
     * @param includeMaxvalue
     *            boolean
     */
    public void setMaxValue(double maxValue, boolean includeMaxvalue) {
        // Only mParams changes; the current text is not revalidated until the watcher runs again.
        this.mParams.setMaxValue(maxValue);
        this.mParams.setIncludeMaxValue(includeMaxvalue);
    }

    /**
     * 设置最小值及是否包含当前值.
     * 
     * @param minValue
     *            double
     * @param includeMinvalue
     *            boolean.
     */
    public void setMinValue(double minValue, boolean includeMinvalue) {
        // Like setMaxValue, this leaves the displayed state untouched until the next text change.
        this.mParams.setMinValue(minValue);
        this.mParams.setIncludeMinValue(includeMinvalue);
    }

    /**
     * 设置最大可输入的长度.
     * 
     * @param maxTextLength
     *            int
     */
    public void setMaxTextLength(int maxTextLength) {
        // Replaces every filter, including those the item installed in initEditView, with a single
        // length limit.
        mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxTextLength) });
    }

    /**
     * 设置删除按钮是否显示.
     * 
     * @param isDeleteShow
     *            boolean
     */
    public void setDeleteImageShow(boolean isDeleteShow) {
        // Hides the button immediately. If deletion is re-enabled, the button reappears at the
        // next focus gain or text change while focused.
        mIsDeleteShow = isDeleteShow;
        mDeleteImage.setVisibility(View.GONE);
    }

}
