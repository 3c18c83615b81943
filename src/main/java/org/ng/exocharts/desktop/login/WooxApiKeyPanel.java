/*
 * Builds the panel where the user enters and saves an exchange application ID: a logo, info text,
 * two links that open pages in the browser, and a text field with a Save button. All wiring
 * happens in the constructor. The last saved ID is kept in an AtomicReference so both the enable
 * check and the save action can read and update it. The check enables Save only for input that
 * differs from the saved ID and passes the key check. Saving stores the ID, updates the live
 * setting and drops existing connections.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

import app.notice.NotificationType;
import app.ui.Notifications;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.woox.WooxStartup;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.components.LinkLabel;

public class WooxApiKeyPanel extends JPanel {

    public WooxApiKeyPanel() {

        String applicationId = "";
        // Loads the stored ID; if none is stored, or it fails the key check, the field starts
        // empty.
        Optional<SetupEntity> setup = SetupService.SERVICE_getSetup(Setup.woox_application_ID);
        // a stored ID is only shown when it passes the key check
        if (setup.isPresent() && TextUtils.keyStatus(setup.get().stringValue) > 0) {
            applicationId = setup.get().stringValue;
        }

        // Held in an AtomicReference because lambdas can only capture effectively final locals,
        // yet the save action must replace the value.
        AtomicReference<String> savedAppId= new AtomicReference<>(applicationId);

        setLayout(new MigLayout("wrap,fillx", "[fill]", "[][grow,fill]"));

        JPanel linksPanel = new JPanel(new MigLayout("fillx,wrap", "[fill]"));
        linksPanel.add(new JLabel("<html><body><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAH0AAAApCAYAAAAYnybEAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAY3SURBVHhe7Zr7bxRVFMf9M9xtp92ZBiIQCmbpA6FoCdIESZ+WIAZFEMECqfTdUpBGCZj6SFNeigQpAk0BEQER5aFEEEGR+KCgjbx8hPgH8OPXe3Y77fTsubtbnElMZk7ySbNzzz1z937POTOznYcezsxBgL8IRPchgeg+JBDdhwSi+5BAdB8SiO5DAtF9SCC6DwlE9yGBiL6hY2d2N2zd4iaVXWi32jY19s3Aoor+dnQOcmn//qNGKdOn42tq6xyvuifimhBUWw+QbEopv3dksUcu7gYeV1VmNZdieLNFSjZWo78ZTNEXyJ31SzM2lGFuTsr8PSucjzbU4bFe0pFXzdwTfTOt7rgtPMXLop+6TJ23OTBSMO2cNFS0ZefW7LevoPIK3xcnC+RTkzykeZmTMlF/oUVePJ2I8r+qMczf9dhyb1XYOVPTPSdEUXBQBNK7jRgvvJb9k8tVg4sgxUdn+DrFq6JXlm9YHArhm00m8ypWbl6MErc7t+/j3DWmBE+FJ+SK127c/cualc3jYjBeZCY0ve01pSi4PdmFN9qxFN3G1D9Vx3mXVViMuHNvpeRc30NHh1oQfHtJlT8WY/JzxeN8HEbV6/ptAFO01VCOhz66OPBKHE7euxEgs9oxHFasmR8kJj0vaVYkbZSJWYzpt9swuzbDShXVT+1Y87QuLF2IayrG2D9vA7WtTUYd6MV4zdWjIjhBa6KTi3UaboWT9VGCUFQh5B8urq3jYBXKH2WjNZAYxSX4vNEJNMlIx3nRvPtdRIUW4pJ55ViWl/VIve3FhSqqp+p2v1cVfWPlBXExjJKZ8O6/A6sHzbB+qkD5oHlCfO9wFXR02nx0sbqRNBBMbmRELoE4slIxpNIiqlLWvKVYkrnD0UnwfyyNlbFUVX1RTcbMfNSDbLz4m3eqFsM62I3zMtvIFyUlzDfC1wVneBV4NxcaWPJaI4zRiqk5NIJbsPXxStT6hw8YZ3QGI+pS16jpQI5/e0Yc6MNk1TVP3azGdFt85TwubHx7C0dyHyhMmGeV7guOq8A5+ZKVW6bUzSa44QLyuM4z6GDi8qrmGI4LZ2YfB26zkCQ8Na1dlj9bRj/awumqDv2CWvnxsZC0akJ/l7iuujJKoZXhtPsTZa6Aa84frOVzuVB6g7OuMk6lA4eM1XHMs/UK+HXxqp+rGr3dMeeqR7vJF8vcV10QtpASUxu5MOrR9pIXpXpCCSd3znOEynV5YKQElzyszE/b1E3bOth/UJ36+0w1U2e5Oc1nojON5BEktonTw4SPJ0q5olhd4lkcIF4MvGY0nk5PGaydUR2NcD6vlM9om1Uwr+mhH8VRmt5bCw0bkKCv5d4IrpUAdyokvhG8yQgkyouVauWSJVMUqtOFVNKWskvc0ElzPPbYX3bBeu7N2Fd2YTsPSuGxrM2LUfmEu9+duV4InqqVu6sMklo25x+HD6PPutE4l2GjAskrVkXk47xJCKTEjQ0KQ/m6V712NYD6+sd6vFsM8xPO4bGM56rjh+/0I3w9Pjzu9d4IjqRTEznhkuC2KarHILGJKPjtPnUbQhJHDqWbkz6HrRGikVxdefVtfaszi1K5KPqen5A3ch9CPPcToRLnoiNhQunI3JyH8yzPer4+8je1Z4w3ws8E123OWROP6lV20Yb7fTlSIKmMhJRikXoKjiV6WJmLmpFpO8bmIfPwjx2AubJwzBWDv/TyKhtgnniE5hfUELshXXuA2S1yv9UchPPRNeJScnAfXVdgftxSKRkHUUyqQU7GW1M8pVihqdVIbJzAJGeHxHZfwmRg+dUJe9L8Mt6+12Yx4+rij8E89R+VfW7kVE1/Pu8F3gmOiFtnnSNlLqClBw6yDeVULqWLkFrTNapbNOtMTRBte2t9+LsuIXI7n5E9l5BaGJhgm84vxjmoTMwj36mqv6Iqvo+mEfeQyh3coKvW3gquv0Sgv1iRbIXD2jM9nuQFzBovvNlB/uFh//6EoX9YobzJQqKSWPSHCJcUgNjyTYYL26P/126BeE5+radUf0SjMbXYbSsh9HWDqO9Gca6etHXDTwVPeD/SSC6DwlE9yGB6D4kEN2HBKL7kEB0HxKI7kMC0X1IILoPCUT3HTn4F+bwMCISmdSHAAAAAElFTkSuQmCC\"/></body></html>"), "gapy 0 15");
        JLabel titleLabel = new JLabel("Woo-X");
        JTextPane infoLabel = new JTextPane();
        infoLabel.setText("Woo-X data access requires API key");
        infoLabel.setEditable(false);
        infoLabel.setBorder(BorderFactory.createEmptyBorder());
        titleLabel.putClientProperty("FlatLaf.style", "font:bold +3");
        linksPanel.add(titleLabel);
        linksPanel.add(infoLabel, "width 500");
        LinkLabel createAccountLink = new LinkLabel("Create Woo-X account");
        createAccountLink.addClickListener(e -> SwingGL.openBrowser("https://referral.woo.org/REFERRAL_CODE"));
        LinkLabel inviteCodeLink = new LinkLabel("How to get Woo-X Application ID");
        inviteCodeLink.addClickListener(e -> SwingGL.openBrowser("https://help.example/hc/en-us/articles/20506978981777"));
        linksPanel.add(createAccountLink,  "gapy 15 0");
        linksPanel.add(inviteCodeLink,  "gapy 0 15");


        JPanel formPanel = new JPanel(new MigLayout("fillx,wrap,insets 5 30 5 30,width 400", "[fill]", ""));


        // Input fields
        formPanel.add(new JLabel("Application ID:"), "gapy 5 0");
        // The field starts with the loaded ID, or empty when none passed the check.
        JTextField textField = new JTextField(applicationId);


        FlatButton saveButton = new WooxDefaultButton(this);

        // Recomputes whether Save is allowed by comparing the raw field text with the normalized
        // saved ID. With "abc" saved, typing "abc" disables Save, while "abc " enables it because
        // the text differs. A key status of 0 disables Save in every case.
        Runnable r = () -> {

            saveButton.setEnabled(true);
            if (TextUtils.normalize(savedAppId.get()).equals(textField.getText())) {
                saveButton.setEnabled(false);
            }else{
                saveButton.setEnabled(true);
            }

            if (TextUtils.keyStatus(textField.getText())==0){
                saveButton.setEnabled(false);
            }

        };

        textField.putClientProperty("JTextField.placeholderText", "Application_ID");


        formPanel.add(textField);

        // The enable check is given to a listener on the field's document; until it runs, Save
        // stays disabled as set below.
        textField.getDocument().addDocumentListener(new ThirdRunnableDocumentListener(this, r));


        saveButton.setText("Save");
        saveButton.setEnabled(false);
        // The text is normalized and trimmed the same way for all three stores: the persisted
        // setup, the live setting and the saved-ID reference used by the enable check.
        saveButton.addActionListener(e -> {
            SetupService.SERVICE_saveSetup(Setup.woox_application_ID, TextUtils.normalize(textField.getText()).trim());
            WooxStartup.WOOX_APPLICATION_ID.set(TextUtils.normalize(textField.getText()).trim());
            savedAppId.set(TextUtils.normalize(textField.getText()).trim());
            // A failure to show the notification is only logged and does not stop the rest of the
            // save.
            try{
                Notifications.show(this,
                        NotificationType.SUCCESS,
                        "Woo-X API Key saved.",
                        AccountModals.createSavingNotification());
            }catch (Exception ex){
                AppLogger.LOGGER.error(ex);
            }



                // Disabled after saving until the next edit re-runs the check.
                saveButton.setEnabled(false);
                // Existing connections are dropped only when a startup instance exists; otherwise
                // there is nothing to disconnect.
                if (ConnectorConstants.wooxStartup.get()!=null) {
                    ConnectorConstants.wooxStartup.get().disconnectAllExchanges();
                }

        });
        // Aligned to the trailing edge without growing, below the field.
        formPanel.add(saveButton, "grow 0, al trailing, gapy 15 0");

        linksPanel.add(formPanel, "wrap");
        add(linksPanel);

    }
}
