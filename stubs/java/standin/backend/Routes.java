// Part of the backend stand-in (standin.backend): the one route table, a block per part.
//
// Adding endpoints for a part:
//  1. Write standin/backend/<Part>Routes.java with `static void register(Routes routes)` that calls
//     routes.add("api/path/as/ApiStores/names/it.do", req -> ...) for each path (no leading slash;
//     the same path on any host reaches the same route).
//  2. Add one line `<Part>Routes.register(routes);` to registerAll below.
//  3. Put the part's seed records in stubs/data/<part>.json ({"table": [ {...}, ... ], ...}).
// A route reads the request through Req (param, intParam, files, store, stored, user()) and the records
// through req.records() (where, find, insert, update, delete, page), and answers Reply.ok(data) or
// Reply.fail(errorCode, req.records().message(key)). Answers come from records, none is fixed here.
package standin.backend;

import java.util.HashMap;
import java.util.Map;

public class Routes {

    public interface Route {
        Reply answer(Req req);
    }

    private final Map<String, Route> table = new HashMap<>();

    static void registerAll(Routes routes) {
        // shell: version check, login, user info
        ShellRoutes.register(routes);
        // contacts, message tab and chat
        MessageRoutes.register(routes);
        // work tab: notices, tasks, journals, approvals, replies, search
        JobRoutes.register(routes);
        // applications: sign in/out, attendance, salary, statistics
        AppsRoutes.register(routes);
        // home grid, customers, pre-sale, design, contracts, payments, schedule, site inspections,
        // acceptance, performance
        RenovationRoutes.register(routes);
        // construction schedule, archived project detail, performance
        PerformanceRoutes.register(routes);
        // project progress and materials
        ProgressRoutes.register(routes);
        PrincipalRoutes.register(routes);
        // problem handling
        ProblemRoutes.register(routes);
    }

    public void add(String path, Route route) {
        if (table.put(path, route) != null) throw new IllegalStateException("route added twice: " + path);
    }

    Route get(String path) {
        return table.get(path);
    }
}
