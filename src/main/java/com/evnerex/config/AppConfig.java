package com.evnerex.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Built-in car data, used where the global config ("carLenInfo", "carTypeInfoNew") gives none.
 */
public class AppConfig {

    /**
     * 车长(米), "其他" last; screens add the "米" suffix themselves.
     */
    public static final String[] VALUE_CAR_LENGTH = {"4.2", "5.2", "6.2", "6.8", "7.2", "7.7", "8.2",
            "8.7", "9.6", "11.7", "12.5", "13", "13.5", "15", "16", "17.5", "其他"};

    /**
     * 车型: code sent to the server -> label shown, in display order. The codes are those of
     * UserDetailsBean.getData.
     */
    public static final Map<String, String> VALUE_CAR_TYPE;

    static {
        // LinkedHashMap keeps the insertion order, which is the display order; a HashMap would
        // shuffle the choices.
        Map<String, String> carType = new LinkedHashMap<>();
        carType.put("PING_BAN_CHE", "平板车");
        carType.put("GAO_LAN_CHE", "高栏车");
        carType.put("XIANG_SHI_CHE", "厢式车");
        carType.put("QI_TA", "其它");
        // After wrapping, a put on VALUE_CAR_TYPE throws UnsupportedOperationException instead of
        // changing the shared defaults.
        VALUE_CAR_TYPE = Collections.unmodifiableMap(carType);
    }
}
