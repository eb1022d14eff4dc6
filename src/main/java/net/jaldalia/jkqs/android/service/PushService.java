/*
 * Extends JPush's JCommonService with no overrides, so all of its behavior is inherited.
 */
package net.jaldalia.jkqs.android.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
