/*
 * Creates view models by reflection: subclasses of ApplicationViewModel receive the stored
 * Application through their constructor, and other classes go through Helpers.newInstance.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelFactory {
  public static AndroidViewModelFactory instance;
  public final Application application;

  public AndroidViewModelFactory (Application application) { this.application = application; }

  public static final ViewModelFactory emptyFactory = new ViewModelFactory();
  @Override
  public final Model create (Class modelClass) {
    // Without an application, this one-argument create cannot supply the constructor argument, so
    // it throws.
    if (application == null)
      throw new UnsupportedOperationException("AndroidViewModelFactory constructed with " +
        "empty constructor works only with create(modelClass: Class<T>, " +
        "extras: CreationExtras).");
    Model model = null;
    // Requires a public constructor that takes exactly an Application; reflection failures go to
    // ErrorReporter.failCreation, and if that call returns, null is returned.
    if (ApplicationViewModel.class.isAssignableFrom(modelClass))
      try {
        model = (Model) modelClass.getConstructor(Application.class).newInstance(application);
      } catch (NoSuchMethodException e) {
        ErrorReporter.failCreation("Cannot create an instance of ", modelClass, e);
      } catch (IllegalAccessException e) {
        ErrorReporter.failCreation("Cannot create an instance of ", modelClass, e);
      } catch (InstantiationException e) {
        ErrorReporter.failCreation("Cannot create an instance of ", modelClass, e);
      } catch (InvocationTargetException e) {
        ErrorReporter.failCreation("Cannot create an instance of ", modelClass, e);
      }
    else model = Helpers.newInstance(modelClass);
    return model;
  }
}
