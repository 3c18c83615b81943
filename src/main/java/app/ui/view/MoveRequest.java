package app.ui.view;

/**
 * A queued move of one bounds to x, y, width, height.
 */
class MoveRequest {
    final ComponentBounds bounds;
    final int x;
    final int y;
    final int width;
    final int height;

    MoveRequest(ComponentBounds bounds, int x, int y, int width, int height) {
        this.bounds = bounds;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
