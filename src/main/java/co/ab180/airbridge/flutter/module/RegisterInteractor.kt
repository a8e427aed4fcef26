/*
 * Bridges Flutter method calls for user identity, user attributes, aliases and push tokens to the
 * static Airbridge SDK. Each handler is a lambda that takes the call's argument map and a
 * MethodChannel.Result. It reads named keys, passes the values to the matching Airbridge method,
 * then replies success with null. The init block gives the name-to-handler map to a MethodStream
 * built from the plugin binding and channel name, and attach and detach pass straight through to
 * that stream.
 */
package co.ab180.airbridge.flutter.module

import co.ab180.airbridge.Airbridge
import co.ab180.airbridge.flutter.architecture.MethodStream
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class RegisterInteractor(binding: FlutterPlugin.FlutterPluginBinding, name: String) {

    /**
     * One stream per instance carries all seventeen handlers, so attach and detach below act on
     * every method at once.
     */
    private var stream = MethodStream(binding, name)

    private val setUserID = setUserID@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val id = arguments["id"] as? String ?: return@setUserID
        Airbridge.setUserID(id)
        result.success(null)
    }

    /**
     * Clear handlers ignore their arguments and always reply success after the SDK call.
     */
    private val clearUserID = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUserID()
        result.success(null)
    }

    private val setUserEmail = setUserEmail@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val email = arguments["email"] as? String ?: return@setUserEmail
        Airbridge.setUserEmail(email)
        result.success(null)
    }

    private val clearUserEmail = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUserEmail()
        result.success(null)
    }

    private val setUserPhone = setUserPhone@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val phone = arguments["phone"] as? String ?: return@setUserPhone
        Airbridge.setUserPhone(phone)
        result.success(null)
    }

    private val clearUserPhone = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUserPhone()
        result.success(null)
    }

    private val setUserAttribute = setUserAttribute@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@setUserAttribute
        // The value is tried against each cast in turn. A boxed value has one runtime type, so at
        // most one setter runs: for example, 5 arriving as Int calls only the Int overload. A null
        // value, or another type such as a List, calls no setter but still replies success.
        val value = arguments["value"]
        (value as? String)?.apply { Airbridge.setUserAttribute(key, this) }
        (value as? Int)?.apply { Airbridge.setUserAttribute(key, this) }
        (value as? Long)?.apply { Airbridge.setUserAttribute(key, this) }
        (value as? Float)?.apply { Airbridge.setUserAttribute(key, this) }
        (value as? Double)?.apply { Airbridge.setUserAttribute(key, this) }
        (value as? Boolean)?.apply { Airbridge.setUserAttribute(key, this) }
        result.success(null)
    }

    private val removeUserAttribute = removeUserAttribute@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@removeUserAttribute
        Airbridge.removeUserAttribute(key)
        result.success(null)
    }

    private val clearUserAttributes = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUserAttributes()
        result.success(null)
    }

    private val setUserAlias = setUserAlias@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@setUserAlias
        // Both key and value must be Strings. If either is missing, no alias is set and no reply
        // is sent.
        val value = arguments["value"] as? String ?: return@setUserAlias
        Airbridge.setUserAlias(key, value)
        result.success(null)
    }

    private val removeUserAlias = removeUserAlias@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@removeUserAlias
        Airbridge.removeUserAlias(key)
        result.success(null)
    }

    private val clearUserAlias = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUserAlias()
        result.success(null)
    }

    private val clearUser = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearUser()
        result.success(null)
    }

    private val setDeviceAlias = setDeviceAlias@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@setDeviceAlias
        val value = arguments["value"] as? String ?: return@setDeviceAlias
        Airbridge.setDeviceAlias(key, value)
        result.success(null)
    }

    private val removeDeviceAlias = removeDeviceAlias@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val key = arguments["key"] as? String ?: return@removeDeviceAlias
        Airbridge.removeDeviceAlias(key)
        result.success(null)
    }

    private val clearDeviceAlias = { arguments: Map<*, *>, result: MethodChannel.Result ->
        Airbridge.clearDeviceAlias()
        result.success(null)
    }

    /**
     * The token must be a String, or the call gets no reply and nothing is registered.
     */
    private val registerPushToken = registerPushToken@{ arguments: Map<*, *>, result: MethodChannel.Result ->
        val token = arguments["token"] as? String ?: return@registerPushToken
        Airbridge.registerPushToken(token)
        result.success(null)
    }

    fun attach() {
        // Handlers are already registered, because init has finished by the time any caller can
        // reach this method.
        stream.attach()
    }

    fun detach() {
        stream.detach()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below the handler properties. If it were placed above them, the map would capture null
     * lambdas.
     */
    init {
        stream.setMethods(
            mapOf(
                "setUserID" to setUserID,
                "clearUserID" to clearUserID,
                "setUserEmail" to setUserEmail,
                "clearUserEmail" to clearUserEmail,
                "setUserPhone" to setUserPhone,
                "clearUserPhone" to clearUserPhone,
                "setUserAttribute" to setUserAttribute,
                "removeUserAttribute" to removeUserAttribute,
                "clearUserAttributes" to clearUserAttributes,
                "setUserAlias" to setUserAlias,
                "removeUserAlias" to removeUserAlias,
                "clearUserAlias" to clearUserAlias,
                "clearUser" to clearUser,
                "setDeviceAlias" to setDeviceAlias,
                "removeDeviceAlias" to removeDeviceAlias,
                "clearDeviceAlias" to clearDeviceAlias,
                "registerPushToken" to registerPushToken,
            )
        )
    }

}
