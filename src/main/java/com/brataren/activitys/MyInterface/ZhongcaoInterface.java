/*
 * Single-method contract producing a ZhongcaoBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.ZhongcaoBean;

public interface ZhongcaoInterface {
    ZhongcaoBean getZhongcao(String data);
}
