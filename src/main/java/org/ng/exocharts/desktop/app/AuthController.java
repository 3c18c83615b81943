package org.ng.exocharts.desktop.app;

import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.service_layer.entity.UserEntity;
import org.ng.exocharts.desktop.service_layer.entity.UserRepository;
import org.ng.exocharts.desktop.system.HostIdentifier;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Signs the user in against the sign-in service and reports the outcome to its AuthListener. It
 * owns the input widgets of the login form (LoginFrame lays them out) and the state the answer
 * updates. Create it on the event thread.
 *
 * The credential (the password typed, or the token saved with the user) is posted together with
 * the user name and the hardware id, and it is the bearer of the session that follows. Every
 * attempt runs on a background thread; the listener is called on that thread.
 */
public class AuthController {

    /**
     * System property holding the address of the sign-in service. It is read at every attempt.
     */
    public static final String AUTH_URL_PROPERTY = "exo.auth.url";

    final JTextField usernameField = new JTextField();
    final JPasswordField passwordField = new JPasswordField();
    final JButton loginButton = new JButton("Login");

    /**
     * Message for the user about the last attempt; blank when there is none.
     */
    final SimpleStringProperty infoLabel = new SimpleStringProperty("");
    /**
     * Token of a saved user whose automatic sign-in failed; the password field shows it, so the
     * user can try it again.
     */
    final SimpleStringProperty savedToken = new SimpleStringProperty();
    final SimpleBooleanProperty loginEnabled = new SimpleBooleanProperty(true);
    final SimpleBooleanProperty loginInProgress = new SimpleBooleanProperty(false);
    /**
     * The signed-in user; null until an attempt succeeds.
     */
    final SimpleObjectProperty<UserEntity> user = new SimpleObjectProperty<>();

    private volatile AuthListener authListener;

    public AuthController() {
        usernameField.putClientProperty("JTextField.placeholderText", "User name");
        passwordField.putClientProperty("JTextField.placeholderText", "Password");

        OutlineClearKeyListener outlineClear = new OutlineClearKeyListener(this);
        usernameField.addKeyListener(outlineClear);
        passwordField.addKeyListener(outlineClear);
        loginButton.addKeyListener(outlineClear);
        loginButton.addActionListener(e -> login());

        // The answer arrives on a background thread, so the widgets follow the state on the event
        // thread.
        loginEnabled.addListener((observable, oldValue, newValue) ->
                SwingUtilities.invokeLater(() -> loginButton.setEnabled(Boolean.TRUE.equals(newValue))));
        loginInProgress.addListener((observable, oldValue, newValue) ->
                SwingUtilities.invokeLater(() -> loginButton.setText(Boolean.TRUE.equals(newValue) ? "Logging in..." : "Login")));
        savedToken.addListener((observable, oldValue, newValue) ->
                SwingUtilities.invokeLater(() -> passwordField.setText(TextUtils.normalize(newValue))));
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Signs in with the newest saved user whose token is longer than 5 characters. Without one,
     * the listener's onStart asks for the login form.
     */
    public void autoLogin() {
        if (!beginAttempt()) return;
        AppLogger2.executor.execute(() -> {
            UserEntity saved = null;
            try {
                List<UserEntity> users = Database.repositoryAccess.withExtension(UserRepository.class, UserRepository::listAll);
                for (UserEntity candidate : users) {
                    if (TextUtils.safeLength(candidate.token) > 5) {
                        saved = candidate;
                        break;
                    }
                }
            } catch (Exception ex) {
                AppLogger2.logger.error(ex);
            }
            if (saved == null) {
                loginInProgress.set(false);
                loginEnabled.set(true);
                AuthListener listener = authListener;
                if (listener != null) listener.onStart();
                return;
            }
            String userName = TextUtils.normalize(saved.email);
            SwingUtilities.invokeLater(() -> usernameField.setText(userName));
            send(userName, saved.token, saved);
        });
    }

    /**
     * Signs in with the user name and password of the form. Ignored while an attempt runs.
     */
    public void login() {
        if (!beginAttempt()) return;
        String userName = usernameField.getText().trim();
        String password = new String(passwordField.getPassword());
        AppLogger2.executor.execute(() -> send(userName, password, null));
    }

    private synchronized boolean beginAttempt() {
        if (loginInProgress.get() || !loginEnabled.get()) return false;
        loginEnabled.set(false);
        loginInProgress.set(true);
        infoLabel.set("");
        user.set(null);
        Decryptor.hwidMismatch.set(false);
        return true;
    }

    /**
     * Posts the sign-in, hands the answer to AuthResponseCallback and then reports what it left
     * behind.
     */
    private void send(String userName, String credential, UserEntity savedUser) {
        String hwid = HostIdentifier.getMachineId();
        AuthResponseCallback callback = new AuthResponseCallback(this, user, savedUser, hwid, userName, credential);
        try {
            HttpUrl url = HttpUrl.parse(TextUtils.normalize(System.getProperty(AUTH_URL_PROPERTY)).trim());
            if (url == null) {
                callback.onFailure(null, new IOException("No sign-in address in " + AUTH_URL_PROPERTY));
            } else {
                if (HttpClientProvider.apiClient == null) {
                    HttpClientProvider.initClients();
                }
                OkHttpClient client = HttpClientProvider.apiClient;
                Request request = new Request.Builder()
                        .url(url)
                        .post(new FormBody.Builder()
                                .add("userName", userName)
                                .add("password", TextUtils.normalize(credential))
                                .add("hwid", hwid)
                                .build())
                        .build();
                Call call = client.newCall(request);
                try {
                    Response response = call.execute();
                    try {
                        callback.onResponse(call, response);
                    } finally {
                        // The callback closes the answer it reads; closing again is harmless.
                        response.close();
                    }
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
            }
        } catch (RuntimeException ex) {
            // Anything else that stops the request counts as a failed connection.
            AppLogger2.logger.error(ex);
            callback.onFailure(null, new IOException(ex));
        }
        report();
    }

    private void report() {
        AuthListener listener = authListener;
        if (user.get() != null) {
            loginInProgress.set(false);
            if (listener != null) listener.onDone();
            return;
        }
        // When the licence belongs to another machine the callback leaves no message and the
        // controls as they were.
        if (Decryptor.hwidMismatch.get()) {
            infoLabel.set("This licence is registered to another computer.");
        }
        loginInProgress.set(false);
        loginEnabled.set(true);
        SwingUtilities.invokeLater(() -> {
            usernameField.putClientProperty("JComponent.outline", "error");
            passwordField.putClientProperty("JComponent.outline", "error");
            loginButton.putClientProperty("JComponent.outline", "error");
        });
        if (listener != null) listener.onError(infoLabel.get());
    }
}
