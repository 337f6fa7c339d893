/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file serves the files the app follows by absolute URL: the app-update
 * manifest and the APK of the build given at start (none: 404 NO_UPDATE), and each business's
 * logo, drawn at sign-up as a disc of its brand colour since no app call uploads one.
 */
package com.example.happylandpos.stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.Serializable

/**
 * The update manifest at v1/app/update: the published build's [versionCode] and [versionName],
 * the APK's size in bytes and its absolute download [url].
 */
@Serializable
data class UpdateManifest(
    val versionCode: Int,
    val versionName: String,
    val sizeBytes: Long,
    val url: String,
)

private const val LOGO_SIZE = 128
private val PALETTE = intArrayOf(0x1E88E5, 0x43A047, 0xE53935, 0x8E24AA, 0xF4511E, 0x00897B)

fun Router.fileRoutes() {
    get("v1/app/update") {
        val release = state.release ?: throw ApiError(404, "NO_UPDATE", "No app build is published")
        ok(UpdateManifest(release.versionCode, release.versionName, release.apk.size.toLong(), "${state.baseUrl}v1/app/apk"))
    }

    get("v1/app/apk") {
        val release = state.release ?: throw ApiError(404, "NO_UPDATE", "No app build is published")
        Reply.Bytes("application/vnd.android.package-archive", release.apk)
    }

    get("v1/tenants/{id}/logo") {
        val logo = state.tenants[path.getValue("id")]?.logo ?: throw ApiError(404, "NOT_FOUND", "No logo")
        Reply.Bytes("image/png", logo)
    }
}

/** Gives a new business a brand colour picked by its code, and a PNG logo of that colour. */
fun brandTenant(tenant: Tenant) {
    val rgb = PALETTE[Math.floorMod(tenant.code.hashCode(), PALETTE.size)]
    tenant.brandColor = "#%06X".format(rgb)
    val image = BufferedImage(LOGO_SIZE, LOGO_SIZE, BufferedImage.TYPE_INT_RGB)
    val r = LOGO_SIZE / 2.0
    for (x in 0 until LOGO_SIZE) for (y in 0 until LOGO_SIZE) {
        val inside = (x + 0.5 - r) * (x + 0.5 - r) + (y + 0.5 - r) * (y + 0.5 - r) <= r * r
        image.setRGB(x, y, if (inside) rgb else 0xFFFFFF)
    }
    tenant.logo = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
