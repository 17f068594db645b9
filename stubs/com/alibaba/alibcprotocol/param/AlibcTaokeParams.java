// Stand-in for Alibaba Baichuan (not served): Taoke (affiliate) ids for a trade page (stored only).
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {
    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
