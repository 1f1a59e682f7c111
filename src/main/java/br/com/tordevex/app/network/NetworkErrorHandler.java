package br.com.tordevex.app.network;

import android.content.Context;
import android.content.Intent;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.login.LoginActivity;
import br.com.tordevex.app.navigation.placeholder.ConnectionProblemCallback;
import br.com.tordevex.app.util.TordeVexToast;

public class NetworkErrorHandler {

    /**
     * A null error is shown as a generic server error. The toast below is shown in every case,
     * even after the login screen is opened.
     */
    public static void handleError(Context context, ServerError serverError) {
        if (serverError == null) {
            serverError = new ServerError(ServerError.ErrorType.GENERIC_SERVER_ERROR);
        }

        //Verify if we need the user to log in
        if (serverError.shouldLoginAgain()) {

            //Start the login activity with a error
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(LoginActivity.AUTH_ERROR_KEY, true);
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP drops screens above
            // an existing login screen instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {

            //A screen that can show the no-internet placeholder is told about the missing connection
            if (serverError.getErrorType() == ServerError.ErrorType.NO_INTERNET_CONNECTION && context instanceof ConnectionProblemCallback) {
                ((ConnectionProblemCallback) context).onConnectionProblem();
            }
        }

        //Show the error message
        TordeVexToast.show(serverError.getErrorType().getErrorMessage());
    }
}
