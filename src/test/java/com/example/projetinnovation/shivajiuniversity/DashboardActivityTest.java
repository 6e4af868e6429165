/*
 * Checks that the dashboard tiles start the right screens: the time table tile opens MainActivity
 * and the student information tile opens StudentInfoActivity.
 */
package com.example.projetinnovation.shivajiuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void tilesOpenTimeTableAndStudentInfo() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.timetableLayout).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so the second assertion sees only the start caused by the second click.
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.studentInfoLayout).performClick();
        assertEquals(StudentInfoActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
