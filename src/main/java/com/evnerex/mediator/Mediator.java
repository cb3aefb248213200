/*
 * Collects result items, each a partner type with a success or failure status. Once every type the
 * registered partner asks for is present, it calls the partner's retry if any item failed, or
 * doTask otherwise. A single shared instance holds the partner and the item list. init must come
 * first, since addStatus drops items while no partner is set. The done flag is only read and
 * written through isDone and setDone and plays no part in the type check.
 */
package com.evnerex.mediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 中介者
 */
public class Mediator {
    private static Mediator instance;  // 唯一实例
    private MediatorPartner mMediatorPartner;
    // 保持任务参数
    private List<MediatorParterItem> mMediatorParterItems = new ArrayList<>();
    // 任务是否完成
    private boolean isDone;

    private Mediator() {
    }

    public static Mediator getInstance() {
        if (instance == null) {
            instance = new Mediator();
        }
        return instance;
    }

    // 设置业务实现类
    public void init(MediatorPartner mediatorPartner) {
        // Clearing the list and the done flag lets a new round of results start from empty with
        // the new partner.
        this.mMediatorPartner = mediatorPartner;
        if (mMediatorParterItems != null) {
            mMediatorParterItems.clear();
        }
        isDone = false;
    }

    // 添加状态
    public void addStatus(MediatorParterItem mediatorParterItem) {
        // 防止重复调用
        if (mMediatorParterItems.contains(mediatorParterItem)) {
            // Items match by type and status together, so a second success for the same type is
            // ignored here, but a failure after a success for that type is still added.
            return;
        }
        if (mMediatorPartner == null) {
            return;
        }
        // Worked example: partner types {CHECK_VERSION, GLOBAL_CONFIG}. Adding a GLOBAL_CONFIG
        // success finds CHECK_VERSION missing and does nothing. Adding a CHECK_VERSION failure
        // completes the set, a failure is present, so retry runs. Each later distinct item re-runs
        // this check and can call retry or doTask again.
        mMediatorParterItems.add(mediatorParterItem);
        // 是否已经获取了所有的数据
        if (MediatorParterItem.containsAllPartnerType(mMediatorParterItems, mMediatorPartner.getMediatorPartnerTypes())) {
            if (MediatorParterItem.containsPartnerStatus(mMediatorParterItems, MediatorPartnerStatus.STATUS_FAILURE)) {
                // 进行重试操作
                mMediatorPartner.retry();
            } else {
                // 执行 doTask 命令
                mMediatorPartner.doTask();
            }
        }
    }

    /**
     * Returns the status of the earliest item added for the type, or null when none has arrived
     * yet; a null type throws.
     */
    public MediatorPartnerStatus getStatus(MediatorPartnerType partnerType) {
        if (mMediatorParterItems == null || partnerType == null) {
            throw new IllegalArgumentException("invalid partner parameters");
        }
        MediatorPartnerStatus status = null;
        for (int i = 0; i < mMediatorParterItems.size(); i++) {
            if (mMediatorParterItems.get(i).mPartnerType == partnerType) {
                status = mMediatorParterItems.get(i).mPartnerStatus;
                break;
            }
        }
        return status;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }

    public static class MediatorParterItem {
        private MediatorPartnerType mPartnerType;
        private MediatorPartnerStatus mPartnerStatus;

        public MediatorParterItem(MediatorPartnerType partnerType, MediatorPartnerStatus partnerStatus) {
            mPartnerStatus = partnerStatus;
            mPartnerType = partnerType;
        }

        // 任务列表中是否包含指定的状态
        private static boolean containsPartnerStatus(List<MediatorParterItem> items, MediatorPartnerStatus status) {
            if (items == null || status == null) {
                return false;
            }
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).mPartnerStatus == status) {
                    return true;
                }
            }
            return false;
        }

        // 任务列表中是否包含指定的类型
        private static boolean containsPartnerType(List<MediatorParterItem> items, MediatorPartnerType type) {
            if (items == null || type == null) {
                return false;
            }
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).mPartnerType == type) {
                    return true;
                }
            }
            return false;
        }

        // 任务列表中是否包含了所有的类型
        private static boolean containsAllPartnerType(List<MediatorParterItem> items, MediatorPartnerType[] types) {
            // A partner listing no types counts as complete, so the first item added already
            // triggers doTask or retry.
            if (types == null || types.length <= 0) {
                return true;
            }
            for (int i = 0; i < types.length; i++) {
                boolean isContainsPartnerType = containsPartnerType(items, types[i]);
                if (!isContainsPartnerType) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            // Equality on type and status is what addStatus relies on to reject duplicates.
            return this == object || object instanceof MediatorParterItem
                    && this.mPartnerType == ((MediatorParterItem) object).mPartnerType
                    && this.mPartnerStatus == ((MediatorParterItem) object).mPartnerStatus;
        }

        @Override
        public int hashCode() {
            int result = mPartnerType.hashCode();
            result = 31 * result + mPartnerStatus.hashCode();
            return result;
        }
    }
}
