// Stand-in for Alibaba Baichuan (not served): how a trade page would be opened.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}
