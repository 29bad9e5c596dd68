/*
 * Builds a FilesRepoImpl from dependencies resolved out of a Koin scope, fitting the
 * scope-and-parameters function shape that Koin definitions take.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.files.FilesRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilesRepoFactory :
    Function2<Scope, ParametersHolder, FilesRepoImpl> {
    /**
     * The parameters holder is ignored, and each get() infers its requested type from the matching
     * constructor parameter.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): FilesRepoImpl {
        return FilesRepoImpl(
            fileService = viewModel.get(),
            grpcService = viewModel.get(),
            dispatcherProvider = viewModel.get(),
            context = viewModel.get()
        )
    }
}
