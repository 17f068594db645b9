// Stand-in for Alibaba Baichuan (not served): display options for a trade page (stored only).
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    private OpenType openType;
    private String backUrl;

    public AlibcShowParams() {
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
