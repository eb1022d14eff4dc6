package net.jaldalia.jkqs.android;

/**
 * The chat client holder that MessageListBean's second constructor names; that constructor
 * ignores it.
 */
public class MessageProvider {
}
