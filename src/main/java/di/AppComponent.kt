package di

import android.app.Application

/** The app's composition root, built once in BmlApplication.onCreate. */
class AppComponent(val application: Application)
