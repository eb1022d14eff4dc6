package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat open SDK's command types.
 */
public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
