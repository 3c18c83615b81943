package org.ng.exocharts.desktop.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.stubs.AuthServerStandIn;

class BootControllerTest {

    @AfterAll
    static void stopStandIn() {
        AuthServerStandIn.stop();
    }

    @Test
    void bootRunsItsStepsInOrderAndEndsAtLoginRequiredWhenTheServerRefuses() throws Exception {
        // AuthController reads its server address from this property, so it must be set before the
        // controller is built.
        System.setProperty(AuthController.AUTH_URL_PROPERTY, AuthServerStandIn.start());
        // A saved user makes the auto-login ask the server.
        Database.connect();
        Database.migrate();
        StaticService.SERVICE_saveUserUAC("trader@example.org", "saved-token", "{}");

        AtomicReference<BootController> boot = new AtomicReference<>();
        // The controller is built on the event thread.
        SwingUtilities.invokeAndWait(() -> boot.set(new BootController()));
        List<BootStage> stages = new ArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        boot.get().stage.addListener((observable, oldValue, newValue) -> {
            // The list keeps every new value, so a repeated or skipped stage makes the final
            // comparison fail.
            stages.add(newValue);
            if (newValue.getProgress() == 100) ended.countDown();
        });

        boot.get().start();

        // The latch is counted down only at progress 100, so a boot that stalls fails here after
        // 30 seconds.
        assertTrue(ended.await(30, TimeUnit.SECONDS));
        // For example, if AUTO_LOGIN had ordinal 3, the expected list would be values 0 to 3
        // followed by LOGIN_REQUIRED.
        List<BootStage> expected = new ArrayList<>(Arrays.asList(BootStage.values()).subList(0, BootStage.AUTO_LOGIN.ordinal() + 1));
        expected.add(BootStage.LOGIN_REQUIRED);
        assertEquals(expected, stages);
        // The refusal must reach the login screen with this exact message.
        assertEquals("Failed to login (004), please try again.", boot.get().auth.infoLabel.get());
        // The login button is enabled again, so the user can retry.
        assertTrue(boot.get().auth.loginEnabled.get());
    }
}
