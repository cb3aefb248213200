/*
 * Holds a response whose content is a list of RunningRouteInfo route entries, stored and returned
 * as given.
 */
package com.evnerex.bean;

import java.util.List;

public class ObtainRunningRouteBean extends BaseBean {
    private List<RunningRouteInfo> content;

    public List<RunningRouteInfo> getContent() {
        return content;
    }

    public void setContent(List<RunningRouteInfo> content) {
        this.content = content;
    }


}
