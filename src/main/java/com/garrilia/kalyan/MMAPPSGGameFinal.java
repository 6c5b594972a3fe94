package com.garrilia.kalyan;

/**
 * Places a Gali Desawar bet: game "8" left digit, "9" right digit, "10" jodi. The form and its
 * checks are MMAPPSGameFinal's; these bet types have no session.
 */
public class MMAPPSGGameFinal extends MMAPPSGameFinal {

    /**
     * Only the layout differs. FIELDS already maps games 8 to 10.
     */
    @Override
    protected int layout() {
        return R.layout.activity_ggame_final;
    }
}
