/*
 * A stand-in for the shop's backend, which can't be had here: a small HTTP server on 127.0.0.1, on
 * a port chosen at start, that keeps everything in memory, for runs and tests on this machine
 * only. This file starts and stops it (StandInServer.start for tests, main for runs), routes each
 * request to the handlers of the area files (AuthRoutes, RegistrationRoutes, BillingRoutes,
 * TeamRoutes, SyncRoutes, GateRoutes, FileRoutes) and writes their answers. A failure goes out as
 * {"error": CODE, "message", "retry_after_ms"?, "attempts_left"?}, the body onlineCall reads.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.di.NetworkModule
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.serializer

/** A published app build: the update manifest describes it and v1/app/apk serves [apk]. */
class AppRelease(val versionCode: Int, val versionName: String, val apk: ByteArray)

/** Where one-time codes go, as an SMS gateway would send them; the default prints them. */
fun interface SmsGateway {
    fun send(mobile: String, text: String)
}

/** A refused request: HTTP [status] with the machine [code] and optional retry hints. */
class ApiError(
    val status: Int,
    val code: String,
    message: String,
    val retryAfterMs: Long? = null,
    val attemptsLeft: Int? = null,
) : RuntimeException(message)

/** A handler's answer: JSON text or raw bytes. */
sealed interface Reply {
    class Text(val status: Int, val json: String) : Reply
    class Bytes(val contentType: String, val bytes: ByteArray) : Reply
}

/** A 200 answer with [value] in JSON. */
inline fun <reified T> ok(value: T): Reply = Reply.Text(200, WireJson.encodeToString(value))

/** The 200 answer of a call the app expects nothing back from. */
val done: Reply = Reply.Text(200, "{}")

/** One request as a handler sees it: [path] holds the {names} of the route's pattern. */
class Call(
    val state: ServerState,
    private val exchange: HttpExchange,
    val path: Map<String, String>,
    private val body: ByteArray,
) {
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    val deviceId: String? get() = header("X-Device-Id")

    fun query(name: String): String? = exchange.requestURI.rawQuery?.split('&')
        ?.map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
        ?.firstOrNull { it.first == name }?.second

    /** The body read with [serializer]; 400 BAD_REQUEST when it doesn't fit. */
    fun <T> body(serializer: KSerializer<T>): T = try {
        WireJson.decodeFromString(serializer, body.decodeToString())
    } catch (e: SerializationException) {
        throw ApiError(400, "BAD_REQUEST", "Body does not match: ${e.message}")
    } catch (e: IllegalArgumentException) {
        throw ApiError(400, "BAD_REQUEST", "Body does not match: ${e.message}")
    }

    /** The signed-in caller; 401 NOT_SIGNED_IN without a live access token. */
    fun principal(): Principal = state.principal(header("Authorization"))
}

inline fun <reified T> Call.body(): T = body(serializer<T>())

/** Routes "v1/x/{id}" patterns to handlers; every handler runs under the state's lock. */
class Router(private val state: ServerState) {
    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: Call.() -> Reply)

    private val routes = ArrayList<Route>()

    fun route(method: String, pattern: String, handler: Call.() -> Reply) {
        val names = PARAM.findAll(pattern).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(pattern.replace(PARAM, "([^/]+)")), names, handler)
    }

    fun get(pattern: String, handler: Call.() -> Reply) = route("GET", pattern, handler)
    fun post(pattern: String, handler: Call.() -> Reply) = route("POST", pattern, handler)
    fun put(pattern: String, handler: Call.() -> Reply) = route("PUT", pattern, handler)
    fun delete(pattern: String, handler: Call.() -> Reply) = route("DELETE", pattern, handler)

    fun handle(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: ApiError) {
            error(e)
        } catch (e: Exception) {
            error(ApiError(500, "SERVER_ERROR", e.toString()))
        }
        exchange.use {
            val (status, type, bytes) = when (reply) {
                is Reply.Text -> Triple(reply.status, "application/json", reply.json.encodeToByteArray())
                is Reply.Bytes -> Triple(200, reply.contentType, reply.bytes)
            }
            it.responseHeaders.add("Content-Type", type)
            it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.removePrefix("/")
        val matches = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
        if (matches.isEmpty()) throw ApiError(404, "NOT_FOUND", "No endpoint $path")
        val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
            ?: throw ApiError(405, "METHOD_NOT_ALLOWED", "${exchange.requestMethod} $path")
        val body = exchange.requestBody.readNBytes(MAX_BODY + 1)
        if (body.size > MAX_BODY) throw ApiError(413, "BODY_TOO_LARGE", "Body over $MAX_BODY bytes")
        val params = route.names.zip(match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) }).toMap()
        val call = Call(state, exchange, params, body)
        return synchronized(state) { route.handler(call) }
    }

    private fun error(e: ApiError): Reply = Reply.Text(
        e.status,
        buildJsonObject {
            put("error", e.code)
            put("message", e.message)
            e.retryAfterMs?.let { put("retry_after_ms", it) }
            e.attemptsLeft?.let { put("attempts_left", it) }
        }.toString(),
    )

    private companion object {
        val PARAM = Regex("""\{(\w+)}""")
        const val MAX_BODY = 4 * 1024 * 1024
    }
}

/** The running server; [baseUrl] ends in "/" and is what happyland.api.base_url takes. */
class StandInServer private constructor(
    private val http: HttpServer,
    private val pool: ExecutorService,
    val state: ServerState,
) {
    val baseUrl: String get() = state.baseUrl

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    companion object {
        /**
         * Starts a server with empty state. [superAdminPassword] seeds the one super admin (tenant
         * "HQ", username "superadmin"); without it there is none. [release] is the app build the
         * updater is offered, none by default.
         */
        fun start(
            superAdminPassword: CharArray? = null,
            release: AppRelease? = null,
            clock: Clock = Clock.systemUTC(),
            sms: SmsGateway = SmsGateway { mobile, text -> println("[SMS to $mobile] $text") },
        ): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val state = ServerState(clock, sms, release, "http://127.0.0.1:${http.address.port}/")
            superAdminPassword?.let(state::seedSuperAdmin)
            val router = Router(state).apply {
                authRoutes()
                registrationRoutes()
                billingRoutes()
                teamRoutes()
                syncRoutes()
                gateRoutes()
                fileRoutes()
            }
            val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            http.executor = pool
            http.createContext("/", router::handle)
            http.start()
            return StandInServer(http, pool, state)
        }
    }
}

/**
 * Runs the stand-in until the process is stopped. System properties (or the environment variable
 * HAPPYLAND_SUPER_ADMIN_PASSWORD): happyland.standin.super_admin_password seeds the super admin;
 * happyland.standin.apk, .apk_version_code and .apk_version_name publish an app build.
 */
fun main() {
    val password = System.getProperty("happyland.standin.super_admin_password")
        ?: System.getenv("HAPPYLAND_SUPER_ADMIN_PASSWORD")
    val release = System.getProperty("happyland.standin.apk")?.let {
        AppRelease(
            System.getProperty("happyland.standin.apk_version_code").toInt(),
            System.getProperty("happyland.standin.apk_version_name"),
            File(it).readBytes(),
        )
    }
    val server = StandInServer.start(password?.toCharArray(), release)
    println("Happyland stand-in backend (in memory) at ${server.baseUrl}")
    println("Point the app at it with -D${NetworkModule.BASE_URL_PROPERTY}=${server.baseUrl}")
    if (password != null) {
        println("Super admin: business code ${ServerState.OPERATOR_CODE}, username ${ServerState.SUPER_ADMIN_USERNAME}")
    }
    Thread.currentThread().join()
}
