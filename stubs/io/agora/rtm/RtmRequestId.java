// Stand-in for Agora RTM 1.x's id of a media upload or download request.
package io.agora.rtm;

public class RtmRequestId {
}
