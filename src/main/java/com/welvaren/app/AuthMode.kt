/*
 * Two-valued choice between login and registration modes for authentication.
 */
package com.welvaren.app

enum class AuthMode { Login, Register }
