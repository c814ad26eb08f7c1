package app.main

/** What the Google credential request gave: [IdToken], [NoCredentialResult] (nothing to do) or [FailedResult]. */
interface SignInResult
