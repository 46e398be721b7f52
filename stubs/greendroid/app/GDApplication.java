/*
 * Stand-in for GreenDroid's GDApplication (greendroid.app): the app only extends it, so it is a
 * plain android.app.Application.
 */
package greendroid.app;

public class GDApplication extends android.app.Application {
}
