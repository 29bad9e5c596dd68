/*
 * Supplies the auth flow's country list from a bundled JSON asset, reading and parsing it on the
 * IO dispatcher and caching it in memory. Every public method goes through fetchCountries, which
 * reads the asset while the cache is unset, then filters or picks from the cached list. Each
 * public method wraps its work in runCatching, so read failures come back as a failed Result.
 */
package io.melsator.auth.repository.country

import android.content.Context
import android.content.res.AssetManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class CountryRepoImpl(
    private val context: Context,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) : CountryRepo {

    companion object {
        private const val COUNTRY_FLAGS_ABSOLUTE_PATH = "file:///android_asset/countries/flags"
        private const val COUNTRY_CODES_PATH = "countries/countrycodes.json"
    }

    // Loaded lazily from the assets on first access and cached afterwards
    private lateinit var countries: List<Country>

    private suspend fun fetchCountries(): List<Country> =
        if (::countries.isInitialized) countries else loadCountries()

    private suspend fun loadCountries(): List<Country> =
        if (::countries.isInitialized) countries else getCountriesFromAsset().also { countries = it }

    private suspend fun getCountriesFromAsset(): List<Country> =
        getJsonFromAsset<List<Country>?>(COUNTRY_CODES_PATH)
            ?.map {
                it.copy(flag = "$COUNTRY_FLAGS_ABSOLUTE_PATH/${it.code}.png")
            } ?: emptyList()

    // Returns null when the asset content can't be parsed
    private suspend inline fun <reified T> getJsonFromAsset(
        path: String,
        accessMode: Int = AssetManager.ACCESS_STREAMING
    ): T? = withContext(coroutineDispatcherProvider.io) {
        val jsonString = getJsonStringFromAsset(path, accessMode) ?: return@withContext null
        runCatching { json.decodeFromString<T>(jsonString) }
            .onFailure {
                // A parse failure returns null here, so getCountriesFromAsset yields an empty
                // list, and that empty list is then cached.
                if (jsonString.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $jsonString")
                    it.printStackTrace()
                }
            }.getOrNull()
    }

    private fun getJsonStringFromAsset(
        path: String,
        accessMode: Int = AssetManager.ACCESS_STREAMING
    ): String? = try {
        context.assets.open(path, accessMode).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        // Rethrown unchecked, this escapes getJsonFromAsset, whose runCatching covers only
        // decoding, and the public runCatching turns it into a failed Result with the cache left
        // unset.
        throw RuntimeException("Failed loading json at: $path", e)
    }

    override suspend fun getCountries(): Result<List<Country>> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching { fetchCountries() }
        }

    override suspend fun getCountries(query: String): Result<List<Country>> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                // Names are prefix-matched case-insensitively against the trimmed query, so " ger"
                // matches "Germany"; a blank query trims to "" and matches every country.
                fetchCountries().filter { country ->
                    query.isEmpty() || country.name.startsWith(query.trim(), ignoreCase = true)
                }
            }
        }

    override suspend fun getDefaultCountry(): Result<Country> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                fetchCountries().let { countries ->
                    val locale = Locale.getDefault()
                    // Compares the default locale's region code with each code and falls back to
                    // the first entry; an empty list makes first() throw, which becomes a failed
                    // Result.
                    countries.find { country ->
                        country.code == locale.country
                    } ?: countries.first()
                }
            }
        }
}
