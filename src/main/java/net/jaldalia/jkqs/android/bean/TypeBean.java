/*
 * Holds four int constants. Type_waitPay and Type_alreadyCom have the values 1 and 3, the same as
 * the constants of the same names in OrderListBean.ListBean.
 */
package net.jaldalia.jkqs.android.bean;

public class TypeBean {
    public final static int Type_waitPay = 1;
    public final static int Type_waitComOne = 2;
    public final static int Type_waitComTwo = 3;
    public final static int Type_alreadyCom = 3;
}
