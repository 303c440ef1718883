/*
 * Clicks each start-screen button by its layout id and checks which activity class was started
 * next. getNextStartedActivity removes the intent it returns, so the second check sees only the
 * second click's intent.
 */
package version.v.mccustoms.Tremo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonStartsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.button).performClick();
        assertEquals(loc_pick.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.button5).performClick();
        assertEquals(search_man.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
