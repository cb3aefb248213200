/*
 * Callback through which LocationHandler delivers each received location fix.
 */
package com.evnerex.handler;

import com.baidu.location.BDLocation;

public interface LocationListener {

    void onLocationReceived(BDLocation bdLocation);

}
