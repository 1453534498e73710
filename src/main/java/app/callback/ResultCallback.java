package app.callback;

/**
 * Success carries the user's nickname, avatar URL and whole user-info JSON; errors carry a code and
 * a message.
 */
public interface ResultCallback {
    void onSuccess(String nickname, String headImgUrl, String userInfoJson);
    void onError(String code, String msg);
}
