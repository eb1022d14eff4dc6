package cn.jpush.android.api;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's result of an alias or tag operation.
 */
public class JPushMessage {
    static final String ALIAS = "alias";
    static final String TAGS = "tags";
    static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    private static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    private static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    private static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    private final String alias;
    private final Set<String> tags;
    private final int sequence;

    public JPushMessage(Intent intent) {
        alias = intent.getStringExtra(EXTRA_ALIAS);
        String[] names = intent.getStringArrayExtra(EXTRA_TAGS);
        tags = names == null ? null : new HashSet<>(java.util.Arrays.asList(names));
        sequence = intent.getIntExtra(EXTRA_SEQUENCE, 0);
    }

    static Intent result(String operation, int sequence, String alias, Set<String> tags) {
        return new Intent(JPushInterface.ACTION_OPERATION_RESULT).putExtra(EXTRA_OPERATION, operation)
                .putExtra(EXTRA_SEQUENCE, sequence).putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_TAGS, tags == null ? null : tags.toArray(new String[0]));
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    /** The stand-in's operations always succeed. */
    public int getErrorCode() {
        // Always 0 here, so a receiver's failure branch never runs; the JPush SDK reports a
        // nonzero error code when an alias or tag operation fails.
        return 0;
    }

    public int getSequence() {
        return sequence;
    }
}
