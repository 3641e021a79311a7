// Stand-in for the Firebase Auth sign-in result (not served here): carries nothing.
package com.google.firebase.auth;

public class AuthResult {}
