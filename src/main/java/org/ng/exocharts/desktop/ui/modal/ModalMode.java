package org.ng.exocharts.desktop.ui.modal;

/**
 * Three close modes plus one process-wide modalOpen flag, false once the enum loads, which
 * ModalBuilder reads and flips.
 */
public enum ModalMode {
    CLOSE_MODAL, BLOCK, NONE;

    private static final ModalMode[] modes = createModes();
    private static boolean modalOpen;
    private static ModalMode[] createModes() {
        return new ModalMode[] { CLOSE_MODAL, BLOCK, NONE };
    }
    static {
        setModalOpen(false);
    }

    public static void setModalOpen(boolean open) {
        modalOpen = open;
    }

    public static boolean isModalOpen() {
        return modalOpen;
    }
    public static boolean isModalClosed() { return !isModalOpen(); }
}
