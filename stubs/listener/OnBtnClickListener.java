package listener;

/**
 * Replacement for UpdateAppUtils' button listener (not served): true keeps the dialog's own action from running.
 */
public interface OnBtnClickListener {
    boolean onClick();
}
