package com.raltevio.sdk.statistic.bean;

import java.io.Serializable;

/**
 * 各个数据存取的父类
 */
class BaseDataBean implements Serializable {
}
