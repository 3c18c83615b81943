/*
 * Handles the OkHttp reply to a login request and turns it into either a logged-in user or a
 * message on the owning AuthController. A readable body is parsed, and for a Success or
 * Unauthorised status its decrypted payload is checked against this machine's hardware id before
 * the user is saved, published to userProperty and the bearer handed to TradeStore. Transport
 * failures, missing bodies and parse errors clear the user, write back the earlier token when it
 * is longer than five characters, and re-enable login. A Failure status or any other status only
 * sets a message, re-enables login and clears loginInProgress.
 */
package org.ng.exocharts.desktop.app;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.service_layer.DesktopUACResponse;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.UacDesktopJsonV2;
import org.ng.exocharts.desktop.service_layer.UserStatus;
import org.ng.exocharts.desktop.service_layer.entity.UserEntity;
import org.ng.exocharts.desktop.system.TextUtils;

class AuthResponseCallback implements Callback {
    final
    AuthController owner;
    final SimpleObjectProperty userProperty;
    final UserEntity user;
    /**
     * Local hardware id, compared with the one inside the decrypted payload.
     */
    final String hwid;
    final String userName;
    /**
     * Given to TradeStore only after a reply that passes the hardware check.
     */
    final String bearer;

    AuthResponseCallback(AuthController owner, SimpleObjectProperty userProperty, UserEntity user, String hwid, String userName, String bearer) {
        this.owner = owner;
        this.userProperty = userProperty;
        this.user = user;
        this.hwid = hwid;
        this.userName = userName;
        this.bearer = bearer;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        owner.infoLabel.set("Failed to connect Exocharts auth server (404), please try again in a moment.");
        userProperty.set(null);
        if (this.user != null && TextUtils.safeLength(this.user.token)>5){
            owner.savedToken.set(user.token);
        }
        this.owner.loginEnabled.set(true);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        if (response.body() != null) {
            try {
                // The body is read fully into a string before the response is closed, because the
                // same raw text is later stored with the user.
                String responseBody = response.body().string();
                response.close();
                DesktopUACResponse uacResponse = Decryptor.parseResponse(responseBody);
                // Unauthorised follows the same path as Success: both carry a payload that is
                // decrypted and checked.
                if (uacResponse.getStatus()==UserStatus.Success || uacResponse.getStatus()==UserStatus.Unauthorised) {
                    UacDesktopJsonV2 uacDesktopJson = Decryptor.decryptPayload(uacResponse);
                    // The licence is bound to a hardware id unless the server allows any machine
                    if (!TextUtils.normalize(uacDesktopJson.getHwid()).equals("anything")
                            && !TextUtils.normalize(hwid).equals(uacDesktopJson.getHwid())) {
                        // On a mismatch the session is reset and the flag raised. userProperty,
                        // loginEnabled and the info label are left as they were.
                        SessionManager.reset();
                        Decryptor.currentUserName.set("");
                        Decryptor.hwidMismatch.set(true);
                        return;
                    }
                    // The raw response body, not the decrypted payload, is what gets saved for
                    // this user.
                    UserEntity userEntity = StaticService.SERVICE_saveUserUAC(uacDesktopJson.getUserName(), userName, responseBody);
                    userProperty.set(userEntity);
                    Decryptor.applyUac(uacDesktopJson);
                    Decryptor.currentUserName.set(userName);

                    DesktopApp.logger.info("setBearer [ok2]");
                    TradeStore.setBearer(this.bearer);
                    // The plan expiry is compared in epoch milliseconds. Listeners refresh only
                    // for a plan that has not yet expired, but an expired plan still completes the
                    // login above.
                    if (uacDesktopJson.getPlanValidUntil() > System.currentTimeMillis()) {
                        BearerManager.notifyListenersRefresh();
                    }
                } else {
                    if (uacResponse.getStatus()==UserStatus.Failure){
                        owner.infoLabel.set("Failed to login (004), please try again.");
                    } else {
                        owner.infoLabel.set("Failed to login (006). Repeating this action will result in IP ban.");
                    }
                    // Each setter is guarded on its own, so an exception from the first still lets
                    // loginInProgress be cleared.
                    try {
                        owner.loginEnabled.set(true);
                    } catch (Exception ex) {
                        DesktopApp.logger.error(ex);
                    }
                    try {
                        owner.loginInProgress.set(false);
                    } catch (Exception ex) {
                        DesktopApp.logger.error(ex);
                    }
                }
            } catch (Exception ex) {
                // This is reached on any exception from parsing, decrypting, the hardware check or
                // saving the user.
                if (this.user != null && TextUtils.safeLength(this.user.token)>5){
                    owner.savedToken.set(user.token);
                }
                DesktopApp.logger.info("380 Response is not json.");
                owner.infoLabel.set("Failed to connect Exocharts auth server (380), please try again in a moment.");
                userProperty.set(null);
                DesktopApp.logger.error(ex);
                this.owner.loginEnabled.set(true);
            }
        } else {
            // There was no body to read, so the same recovery as onFailure is applied.
            userProperty.set(null);
            if (this.user != null && TextUtils.safeLength(this.user.token)>5){
                owner.savedToken.set(user.token);
            }
            owner.infoLabel.set("Failed to connect Exocharts auth server (495), please try again in a moment.");
            DesktopApp.logger.info("459 Response is null");
            this.owner.loginEnabled.set(true);
        }
    }

}
