/*
 * Turns a raw HTTP response string into typed results for the caller, and runs an optional
 * progress dialog around the request. Each subclass fixes T, and the no-argument constructor reads
 * T from the generic superclass to choose the class that Gson parses into. onResponse sorts the
 * body into an API error, a single object or a JSON array. It calls the matching hook on the
 * calling thread, then posts a message with the result to a handler on the main looper.
 * Constructors that take a FragmentManager call onStart and post showDialog, each finished outcome
 * posts dismissDialog, and the dismissed flag stops a late show from reopening the dialog.
 */
package com.renvozo.template.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.http.base.HttpCallback;
import com.renvozo.template.api.oauth.OauthBeanDeserializer;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.oauth.OauthBean;
import com.renvozo.template.oauth.OauthPrefs;
import com.renvozo.template.widget.dialog.CommonProgressDialogFragment;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ApiRequestCallback<T> extends HttpCallback<String> {
    /**
     * Message "what" codes sent to the handler: 0 carries an ErrorBean, 1 a single object, 2 a
     * list and 3 an APIException. onResponse and onError pass these as literals, so the two must
     * stay in step.
     */
    private final int whatError = 0;
    private final int whatSuccess = 1;
    private final int whatList = 2;
    private final int whatException = 3;
    Handler handler;
    private String requestTag;
    /**
     * Raw class of T, set once in the constructor; Gson uses it as the target both for a single
     * object and for each array element.
     */
    private Class responseClass;
    private String progressText;
    private boolean cancelable;
    /**
     * Set once dismissDialog runs with a FragmentManager. A showDialog posted earlier but run
     * after that sees it and shows nothing.
     */
    private boolean dismissed;
    private DialogFragment progressDialog;
    private FragmentManager fragmentManager;
    String logTag = "MakeupAPI";
    /**
     * A fresh Gson is built from this per response; for OauthBean the constructor registers a
     * custom deserializer on it first.
     */
    GsonBuilder gsonBuilder;

    // Error codes after which the stored OAuth data is cleared
    private boolean isAuthError(ErrorBean bean) {
        boolean authError;
        // A null bean falls through to false, as does any code other than the two listed.
        if(bean != null) {
            int errorCode = bean.getErrorCode();
            if(errorCode == 10109 || errorCode == 10113) {
                authError = true;
                return authError;
            }
        }

        authError = false;
        return authError;
    }

    /**
     * Runs on the main thread through postFinish. Without a FragmentManager it does nothing and
     * leaves dismissed false.
     */
    final void dismissDialog() {
        if(this.fragmentManager != null) {
            try {
                // Flushes pending transactions so that a dialog whose show() was committed but not
                // yet executed reports isAdded() and is dismissed, instead of appearing after this
                // call.
                this.fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                Debug.e(this.logTag, e);
            }

            if(this.progressDialog != null && this.progressDialog.isAdded()) {
                try {
                    this.progressDialog.dismiss();
                } catch (Exception e) {
                    Debug.warn(e);
                }
            }

            this.dismissed = true;
        }
    }

    /**
     * Has three cases. After a dismiss it does nothing. A caller-supplied dialog is reused, and is
     * dismissed first if already added. With only a FragmentManager, a
     * CommonProgressDialogFragment is built, without text when progressText is empty (the
     * default). With neither a dialog nor a manager nothing is shown, and any failure of show() is
     * swallowed.
     */
    final void showDialog() {
        if(!this.dismissed) {
            if(this.progressDialog != null) {
                if(this.progressDialog.isAdded()) {
                    this.progressDialog.dismiss();
                }

                try {
                    this.progressDialog.show(this.fragmentManager, "CommonProgressDialogFragment");
                } catch (Exception e) {
                    ;
                }
            } else if(this.fragmentManager != null) {
                if(TextUtils.isEmpty(this.progressText)) {
                    this.progressDialog = CommonProgressDialogFragment.newInstance();
                } else {
                    this.progressDialog = CommonProgressDialogFragment.newInstanceWithText(this.progressText);
                }

                // Cancelability comes from the constructor and is false unless a boolean
                // constructor sets it.
                this.progressDialog.setCancelable(this.cancelable);

                try {
                    this.progressDialog.show(this.fragmentManager, "CommonProgressDialogFragment");
                } catch (Exception e) {
                    Debug.printStackTrace(e);
                }
            }

        }
    }

    /**
     * onStart runs at once on the constructing thread, inside the constructor. Showing the dialog
     * is deferred to the main looper.
     */
    private void startCallbacks() {
        this.onStart();
        this.postStart();
    }

    private void postStart() {
        this.handler.post(new Runnable() {
            public void run() {
                showDialog();
            }
        });
    }

    private void postFinish() {
        this.handler.post(new Runnable() {
            public void run() {
                dismissDialog();
            }
        });
    }

    /**
     * The order of checks matters. A status of 401 to 999 (e.g. 404) becomes ERROR_NET with no
     * parsing. The error-body test comes before the 400 test, so a 400 whose body has both error
     * keys is an API error, while a plain 400 is ERROR_NET. Statuses below 400, or of 1000 and
     * above, go on to parsing.
     */
    @Override
    public void onResponse(int status, String result) {
        if(status > 400 && status < 1000) {
            this.onError(status, result, APIException.ERROR_NET);
            return;
        }

        Gson gson = this.gsonBuilder.create();

        try {
            // Detection is a plain substring test for the two quoted key names, so any body
            // containing both strings is parsed as an ErrorBean.
            if(!TextUtils.isEmpty(result) && result.contains("\"error\"") && result.contains("\"error_code\"")) {
                ErrorBean bean = gson.fromJson(result, ErrorBean.class);
                // Puts the HTTP status on the bean, so the hook and the handler message both see
                // it.
                bean.setStatusCode(status);
                Debug.verbose(this.logTag, "[" + this.requestTag + "] onAPIError - error:\r\n" + bean);
                // Stored OAuth data is cleared before onApiError runs, so the hook already sees it
                // gone.
                if(this.isAuthError(bean)) {
                    OauthPrefs.clearBean(BaseApplication.getApplication());
                }

                this.onApiError(bean);
                this.handler.obtainMessage(0, bean).sendToTarget();
                return;
            }

            if(status == 400) {
                this.onError(status, result, APIException.ERROR_NET);
                return;
            }

            try {
                // When the body is a JSON array and the target is an object class, Gson throws
                // JsonSyntaxException, which leads to the list branch below. A null result from
                // Gson is reported as ERROR_DATA_ANALYSIS.
                Object data = gson.fromJson(result, this.responseClass);
                if(data != null && data.getClass() != null) {
                    Debug.verbose(this.logTag, "[" + this.requestTag + "] onCompelete[" + status + "] - " + data.getClass().getName() + ":\r\n" + data.toString() + " statusCode=" + status);
                    // The unchecked cast holds because responseClass is T's class.
                    this.onSuccess(status, (T) data);
                    // arg1 carries the HTTP status alongside the parsed object.
                    Message msg = this.handler.obtainMessage(1, data);
                    msg.arg1 = status;
                    msg.sendToTarget();
                } else {
                    this.onError(status, result, APIException.ERROR_DATA_ANALYSIS);
                }
            } catch (JsonSyntaxException e) {
                // Re-parses with org.json. A body that is not a JSON array throws JSONException
                // here, so malformed non-array JSON ends as ERROR_DATA_ANALYSIS rather than
                // ERROR_SERVER_EXCEPTION.
                try {
                    JSONArray array = new JSONArray(result);
                    ArrayList list = new ArrayList();
                    if(array.length() != 0) {
                        for(int i = 0; i < array.length(); ++i) {
                            // getString yields each element's JSON text, which is parsed on its
                            // own. Items that parse to null are skipped, so [{...}, null] gives a
                            // list of size 1.
                            Object item = gson.fromJson(array.getString(i), this.responseClass);
                            if(item != null && item.getClass() != null) {
                                Debug.verbose(this.logTag, "[" + this.requestTag + "] onCompelete[" + status + "] - " + item.getClass().getName() + ":\r\n" + item.toString() + " statusCode=" + status);
                                list.add(item);
                            }
                        }

                        Debug.verbose(this.logTag, "[" + this.requestTag + "] onCompelete[" + status + "] ArrayList - " + list.getClass() + ": list.size()=" + list.size());
                    } else {
                        Debug.verbose(this.logTag, "[" + this.requestTag + "] onCompelete[" + status + "] ArrayList - empty");
                    }

                    // An empty array is still delivered, as an empty list, through both the hook
                    // and message 2.
                    this.onListReceived(status, list);
                    Message listMsg = this.handler.obtainMessage(2, list);
                    listMsg.arg1 = status;
                    listMsg.sendToTarget();
                } catch (JSONException ex) {
                    Debug.printStackTrace(ex);
                    this.onError(status, result, APIException.ERROR_DATA_ANALYSIS);
                } catch (JsonParseException ex) {
                    Debug.printStackTrace(ex);
                    this.onError(status, result, APIException.ERROR_DATA_ANALYSIS);
                } catch (Exception ex) {
                    Debug.printStackTrace(ex);
                    this.onError(status, result, APIException.ERROR_DATA_ANALYSIS);
                }
            } catch (JsonParseException e) {
                Debug.printStackTrace(e);
                this.onError(status, result, APIException.ERROR_SERVER_EXCEPTION);
            } catch (Exception e) {
                Debug.printStackTrace(e);
                this.onError(status, result, APIException.ERROR_SERVER_EXCEPTION);
            }

        } finally {
            // Posts dismissal on every path inside the try, including the early returns.
            this.postFinish();
        }
    }

    public ApiRequestCallback() {
        this.requestTag = "";
        this.progressText = "";
        this.cancelable = false;
        // The handler is bound to the main looper, so messages are handled on the UI thread
        // whatever thread calls onResponse.
        this.handler = new ApiResultHandler(this, Looper.getMainLooper());
        this.gsonBuilder = new GsonBuilder();
        // The concrete class's direct superclass must be ApiRequestCallback with T a plain class,
        // as in new ApiRequestCallback<UploadTokenBean>(){}. A raw or still-generic subclass makes
        // this cast throw ClassCastException.
        this.responseClass = (Class)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if(this.responseClass.equals(OauthBean.class)) {
            this.gsonBuilder.registerTypeAdapter(this.responseClass, new OauthBeanDeserializer());
        }

    }

    /**
     * Each FragmentManager constructor runs this() first, so the handler, Gson builder and
     * responseClass exist before startCallbacks posts to the handler.
     */
    public ApiRequestCallback(FragmentManager fragmentManager) {
        this();
        this.fragmentManager = fragmentManager;
        this.startCallbacks();
    }

    public ApiRequestCallback(String progressText, FragmentManager fragmentManager) {
        this();
        this.progressText = progressText;
        this.fragmentManager = fragmentManager;
        this.startCallbacks();
    }

    public ApiRequestCallback(FragmentManager fragmentManager, boolean cancelable) {
        this();
        this.fragmentManager = fragmentManager;
        this.cancelable = cancelable;
        this.startCallbacks();
    }

    public ApiRequestCallback(String progressText, FragmentManager fragmentManager, boolean cancelable) {
        this();
        this.progressText = progressText;
        this.fragmentManager = fragmentManager;
        this.cancelable = cancelable;
        this.startCallbacks();
    }

    /**
     * A caller-supplied dialog is shown as given; progressText and cancelable are not applied to
     * it.
     */
    public ApiRequestCallback(DialogFragment progressDialog, FragmentManager fragmentManager) {
        this();
        this.progressDialog = progressDialog;
        this.fragmentManager = fragmentManager;
        this.startCallbacks();
    }

    /**
     * Wraps the failure in an APIException, calls onApiException on the current thread, sends
     * message 3 and posts dismissal.
     */
    @Override
    public void onError(int status, String text, String errorType) {
        Debug.d(this.logTag, "[" + this.requestTag + "] onException - errorType=" + errorType + " statusCode=" + status + " text=" + text);
        APIException exception = new APIException(status, text, errorType);
        this.onApiException(exception);
        this.handler.obtainMessage(3, exception).sendToTarget();
        this.postFinish();
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    /**
     * Besides storing the tag, logs a start marker; the tag prefixes every later log line of this
     * callback.
     */
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
        Debug.info(this.logTag, "[" + this.requestTag + "] onStartRequest - ");
    }

    public void startRequest(String requestTag, String message) {
        this.requestTag = requestTag;
        Debug.info(this.logTag, "[" + this.requestTag + "] onStartRequest - " + message);
    }

    /**
     * Hooks below are empty until a subclass overrides them. onSuccess, onListReceived, onApiError
     * and onApiException run on onResponse's thread, before the matching handler message.
     */
    public void onProgress(long current, long total, Object extra) {
    }

    public void onFailure(APIException exception) {
    }

    public void onError(ErrorBean bean) {
    }

    public void onApiError(ErrorBean bean) {
    }

    public void onApiException(APIException exception) {
    }

    public void onStart() {
    }

    public void onObjectReceived(int status, T data) {
    }

    public void onSuccess(int status, T data) {
    }

    public void onListReceived(int status, ArrayList<T> list) {
    }

    public void onListSuccess(int status, ArrayList<T> list) {
    }

}
