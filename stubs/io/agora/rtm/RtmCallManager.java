// Stand-in for Agora RTM 1.x's call manager: call invitations between two clients logged in within this process.
package io.agora.rtm;

import java.util.HashMap;
import java.util.Map;

public class RtmCallManager {
    /** The real SDK's LOCAL_INVITATION_ERR_PEER_OFFLINE. */
    public static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
    private static final Map<LocalInvitation, RemoteInvitation> ringing = new HashMap<>();

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /** Rings the callee; a callee that is not logged in makes the invitation fail. */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.getUserId() == null) {
            client.post(() -> callback.onFailure(new ErrorInfo(102, "not logged in")));
            return;
        }
        RtmClient callee = client.peer(invitation.getCalleeId());
        if (callee == null) {
            // This stub fails an invitation only when the callee is not logged in. The SDK also
            // fails an invitation that goes unanswered until it expires, which never happens here.
            client.post(() -> event(l -> l.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE)));
        } else {
            RemoteInvitation remote = new RemoteInvitation(client.getUserId(), invitation.getContent(), invitation, this);
            synchronized (ringing) {
                ringing.put(invitation, remote);
            }
            // Only the callee gets an event here. The caller never receives the SDK's
            // onLocalInvitationReceivedByPeer.
            callee.post(() -> callee.getRtmCallManager().event(l -> l.onRemoteInvitationReceived(remote)));
        }
        client.post(() -> done(callback));
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        RemoteInvitation remote = answer(invitation);
        if (remote != null) {
            RtmClient callee = client.peer(invitation.getCalleeId());
            if (callee != null) {
                callee.post(() -> callee.getRtmCallManager().event(l -> l.onRemoteInvitationCanceled(remote)));
            }
            client.post(() -> event(l -> l.onLocalInvitationCanceled(invitation)));
        }
        client.post(() -> done(callback));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation.local) != null) {
            invitation.caller.client.post(() -> invitation.caller.event(
                    l -> l.onLocalInvitationAccepted(invitation.local, invitation.getResponse())));
        }
        client.post(() -> done(callback));
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation.local) != null) {
            invitation.caller.client.post(() -> invitation.caller.event(
                    l -> l.onLocalInvitationRefused(invitation.local, invitation.getResponse())));
        }
        client.post(() -> done(callback));
    }

    /** Ends the ringing of an invitation; null if it no longer rings. */
    private static RemoteInvitation answer(LocalInvitation invitation) {
        synchronized (ringing) {
            return ringing.remove(invitation);
        }
    }

    private void event(java.util.function.Consumer<RtmCallEventListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }

    private static void done(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
