package app.main

/** What the Google credential request gave: [IdToken], [SuccessResult] (nothing to do) or [FailedResult]. */
interface SignInResult
