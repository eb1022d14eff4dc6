package model;

/**
 * Replacement for UpdateAppUtils' update settings (not served): a forced update can't be cancelled.
 */
public class UpdateConfig {
    private boolean force;

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean getForce() {
        return force;
    }
}
