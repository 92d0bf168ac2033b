package dialog;

import app.level.BaseScreen;

/** The screen that the rate dialog is pushed on, over the level; NextClickListener fills it. */
public final class RateDialogScreen extends BaseScreen {
}
