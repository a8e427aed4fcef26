package co.ab180.airbridge.flutter.architecture

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/**
 * One method channel whose calls go to the function registered under the call's method name, with
 * the call's arguments as a map. The functions answer; the stream answers only unknown methods.
 */
class MethodStream(private val binding: FlutterPlugin.FlutterPluginBinding, private val name: String) {

    private var methods: Map<String, (Map<*, *>, MethodChannel.Result) -> Unit> = emptyMap()
    private var channel: MethodChannel? = null

    fun setMethods(methods: Map<String, (Map<*, *>, MethodChannel.Result) -> Unit>) {
        this.methods = methods
    }

    fun attach() {
        channel = MethodChannel(binding.binaryMessenger, name).apply {
            setMethodCallHandler { call, result ->
                val method = methods[call.method] ?: return@setMethodCallHandler result.notImplemented()
                method(call.arguments as? Map<*, *> ?: emptyMap<Any, Any>(), result)
            }
        }
    }

    fun detach() {
        channel?.setMethodCallHandler(null)
        channel = null
    }
}
