#!/usr/bin/env python3
"""Stand-in for the site's config endpoint, which can't be reached here: serves
GET /api/app-config.php on 127.0.0.1 from stubs/app-config.json, read anew for every request, so
an edit to that file shows at the app's next fetch. Usage: config_server.py [port] (default 8765)."""
import http.server
import pathlib
import sys

CONFIG = pathlib.Path(__file__).with_name("app-config.json")


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/api/app-config.php":
            self.send_error(404)
            return
        body = CONFIG.read_bytes()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
http.server.ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
