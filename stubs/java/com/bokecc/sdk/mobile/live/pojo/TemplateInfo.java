// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.pojo.TemplateInfo (not served): the
// room template of a stand-in login; the stand-in rooms show a document and no chat.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {

    private final boolean hasDoc;

    public TemplateInfo(boolean hasDoc) {
        this.hasDoc = hasDoc;
    }

    /** whether the room shows a document */
    public boolean hasDoc() {
        return hasDoc;
    }
}
