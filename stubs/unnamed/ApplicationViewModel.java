/* Stand-in for androidx's view model that holds the Application. */
package unnamed;

import android.app.Application;

public class ApplicationViewModel extends Model {
    public final Application application;

    public ApplicationViewModel(Application application) {
        this.application = application;
    }
}
