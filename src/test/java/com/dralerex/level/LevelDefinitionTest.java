/*
 * Saves the eight level percentages through the form's button, then checks that the opened form
 * shows them and that loadValue on a fresh record reads them back in order from level1 to level8.
 */
package com.dralerex.level;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import org.junit.jupiter.api.Test;

class LevelDefinitionTest extends HostTestSupport {

    @Test
    void livelliKoralSalvaStoresTheEightPercentagesThatLoadValueReadsBack() throws Exception {
        String saved = cmd("click", "FrmLevelDefinition", "bt_salvaImpFatt", "level1=1", "level2=2", "level3=3", "level4=4",
                "level5=5", "level6=10", "level7=15", "level8=20.5");
        assertTrue(saved.contains("saved LevelDefinition"), saved);
        String form = cmd("open", "FrmLevelDefinition");
        // The fractional 20.5 is kept as entered.
        assertTrue(form.contains("box Livello 1 [level1] = 1\n") && form.contains("box Livello 8 [level8] = 20.5\n"), form);
        LevelDefinition levels = new LevelDefinition();
        levels.setSession(host.getSession());
        assertTrue(levels.loadValue());
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 10, 15, 20.5}, new double[]{levels.getLevel1(), levels.getLevel2(),
            levels.getLevel3(), levels.getLevel4(), levels.getLevel5(), levels.getLevel6(), levels.getLevel7(), levels.getLevel8()});
    }
}
