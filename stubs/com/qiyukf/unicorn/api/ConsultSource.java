/*
 * Stand-in for the Qiyu chat SDK's consult source (com.qiyukf.unicorn.api), which Maven Central
 * does not serve: where a chat was opened from, handed to Unicorn.openServiceActivity.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
