/*
 * Supplies all countries, the countries for a query, or a default one, each as a Result.
 */
package io.melsator.auth.repository.country

interface CountryRepo {
    suspend fun getCountries(): Result<List<Country>>
    suspend fun getCountries(query: String): Result<List<Country>>
    suspend fun getDefaultCountry(): Result<Country>
}
