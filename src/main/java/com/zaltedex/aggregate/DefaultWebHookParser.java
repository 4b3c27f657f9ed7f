package com.zaltedex.aggregate;

/**
 * DefaultWebHookParser 默认盛付通 webhook 回调解析者
 *
 */
public class DefaultWebHookParser extends AbstractWebHookParser {

}
