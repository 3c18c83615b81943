/*
 * Lists the boot steps in order, each with a status message and a progress percentage that rises
 * from 0 to 95 across the normal steps. COMPLETE, LOGIN_REQUIRED and FAILED are end states, and
 * all three report 100. Both values are fixed per constant and read through getText and
 * getProgress.
 */
package org.ng.exocharts.desktop.app;

public enum BootStage {

    STARTING               ("Starting ChartDesk..."         ,  0),
    HTTP_INIT              ("Initializing HTTP client..."   , 10),
    API_URLS               ("Fetching API endpoints..."     , 12),
    TICK_OVERRIDES         ("Loading tick overrides..."     , 15),
    COMMUNITY_TEMPLATES    ("Loading Community Templates..."     , 20),
    DATABASE_CONNECTING    ("Connecting to database..."     , 30),
    DATABASE_TESTING       ("Testing database connection..." , 35),
    BINARIES_DAT           ("Loading Binaires..."     , 45),
    MIGRATIONS             ("Running database migrations..." , 55),
    SCHEDULERS             ("Starting background services..."  , 65),
    DATA_MODELS            ("Initializing data models..."     , 75),
    GRAMMARLY_CHECK        ("Checking system compatibility...", 80),
    AUTO_LOGIN             ("Attempting auto-login..."        , 95),
    COMPLETE               ("Boot complete!"                  ,100),
    LOGIN_REQUIRED         ("Login required"                  ,100),
    FAILED                 ("Boot failed"                     ,100);


    private final String text;
    private final int progress;


    /**
     * The percentage is stored as given, with no range check. The listed constants keep it within
     * 0 to 100.
     */
    BootStage(String text, int percent) {
        this.text = text;
        this.progress = percent;
    }


    public String getText()     { return text          ; }
    public int getProgress()    { return progress        ; }

}
